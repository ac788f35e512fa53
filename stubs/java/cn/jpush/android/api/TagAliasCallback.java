// Stand-in written for this project for JPush's TagAliasCallback: the answer to JPushInterface.setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
