#!/usr/bin/env bash
# Unpacks the AAR and apklib libraries, moves the support-era ones to androidx, and makes R with Debian's aapt.
set -euo pipefail
base="$1"; t="$base/target"
cd "$t"
mkdir -p aars classes test-classes generated-sources/r apklib
jarjar_cp="tools/jarjar.jar:tools/asm.jar:tools/asm-commons.jar:tools/asm-tree.jar"
support_libs=" com.github.dfqin.grantor com.daimajia.swipelayout.library cn.bingoogolapple.bga-banner com.android.support.percent "
unpack() { # $1 = aar, $2 = class output folder
  local name; name=$(basename "$1" .aar)
  [ -f "aars/$name/.done" ] && return 0
  rm -rf "aars/$name"; unzip -q -o "$1" -d "aars/$name"
  if [ -f "aars/$name/classes.jar" ]; then
    if [[ "$support_libs" == *" $name "* ]]; then
      java -cp "$jarjar_cp" org.pantsbuild.jarjar.Main process "$base/build/androidx.rules" "aars/$name/classes.jar" "aars/$name/classes-x.jar"
      mv "aars/$name/classes-x.jar" "aars/$name/classes.jar"
    fi
    unzip -q -o "aars/$name/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null
  fi
  for j in "aars/$name"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*' 2>/dev/null; done
  touch "aars/$name/.done"
}
for a in aar/*.aar; do unpack "$a" classes; done
for a in test-aar/*.aar; do [ -f "$a" ] && unpack "$a" test-classes; done
if [ ! -f tools/glide-x.jar ]; then
  java -cp "$jarjar_cp" org.pantsbuild.jarjar.Main process "$base/build/androidx.rules" tools/glide.jar tools/glide-x.jar
  unzip -q -o tools/glide-x.jar -d classes -x 'META-INF/*' 2>/dev/null
fi
if [ ! -d apklib/pulltorefresh ]; then
  unzip -q -o aar/com.github.chrisbanes.pulltorefresh.library.apklib -d apklib/pulltorefresh
fi
# R for the app and for every package whose code reads R: the app's own packages and each library with resources.
res_args=(-S "$base/src/main/res")
pkgs="com.eltalin.common:com.eltalin.baidushenghuo:com.eltalin.easyinfo:com.eltalin.signin:com.mobile.auth:com.chad.library:citcon.sdk:com.talrelor.pay:com.handmark.pulltorefresh.library"
for d in aars/*/; do
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ "$pkg" = android.support.percent ] && pkg=androidx.percentlayout
    pkgs="$pkgs:$pkg"
  fi
done
res_args+=(-S apklib/pulltorefresh/res)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
# aapt runs only when the resources, assets, manifest or libraries are newer than its last output,
# and R is replaced only when it changed: an unchanged tree leaves the compiler nothing to do.
if [ ! -f resources.ap_ ] || [ -n "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "${assets[@]:1}" aars apklib -newer resources.ap_ -print -quit)" ]; then
rm -rf r-new && mkdir -p r-new
aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors --min-sdk-version 21 --target-sdk-version 29 \
  -M "$base/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" "${assets[@]}" -J r-new -F resources.ap_ --extra-packages "$pkgs"
diff -rq r-new generated-sources/r >/dev/null 2>&1 || { rm -rf generated-sources/r && mv r-new generated-sources/r; }
fi
mkdir -p test-classes/com/android/tools
echo "android_resource_apk=$t/resources.ap_" > test-classes/com/android/tools/test_config.properties
