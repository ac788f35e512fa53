/*
 * Runs the whole app inside one Robolectric test: a Device launches it, then each step from the
 * system property is matched by its prefix and handed to the Device or to HostApplication, and the
 * screen text plus any new toasts print after the launch and after every step.
 */
package com.eltalin.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the program as a device would (README: the start command) and takes a person's input:
 * steps from -Dsteps="tap X;type X=text;back;wait 2000" or, with -Dsteps=@FILE, one a line in
 * FILE. The screen, with the toasts shown meanwhile, is printed after the start and after each step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        Device device = new Device();
        device.launch();
        // The first screen gets three seconds to load its data before it is printed.
        device.waitFor(3000);
        System.out.println(device.screen() + device.toasts());
        for (String step : steps()) {
            step = step.trim();
            // Blank lines, such as the empty part after a trailing semicolon, are skipped.
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("> " + step);
            try {
                // Order matters: "scroll" and "scroll up" are tested before the "scroll " prefix,
                // which would otherwise read "up" as a target.
                if (step.equals("back")) {
                    device.back();
                } else if (step.startsWith("tap ")) {
                    device.tap(step.substring(4).trim());
                } else if (step.startsWith("type ")) {
                    // The limit of 2 keeps later '=' in the text, so "type name=a=b" types "a=b",
                    // and "type name" with no '=' types an empty string.
                    String[] parts = step.substring(5).split("=", 2);
                    device.type(parts[0].trim(), parts.length > 1 ? parts[1] : "");
                } else if (step.startsWith("location ")) {
                    // Expects "LAT,LNG"; "location 39.9,116.4" sets latitude 39.9 and longitude
                    // 116.4.
                    String[] at = step.substring(9).split(",");
                    HostApplication.locate(Double.parseDouble(at[0].trim()), Double.parseDouble(at[1].trim()));
                } else if (step.startsWith("wait ")) {
                    device.waitFor(Long.parseLong(step.substring(5).trim()));
                } else if (step.equals("scroll") || step.equals("scroll up")) {
                    device.scroll(null, step.equals("scroll up"));
                } else if (step.startsWith("scroll ")) {
                    device.scroll(step.substring(7).trim(), false);
                } else if (step.startsWith("enter ")) {
                    device.enter(step.substring(6).trim());
                } else if (step.startsWith("link ")) {
                    device.link(step.substring(5).trim());
                } else if (step.equals("relaunch")) {
                    device.relaunch();
                } else {
                    // An unknown step prints the step syntax and skips both the wait and the
                    // screen print.
                    System.out.println("(steps: tap X, type X=text, enter X, scroll [up|X], link URI, relaunch, location LAT,LNG, back, wait MS)");
                    continue;
                }
                // A second passes after each step so requests, timers and started activities
                // settle before the screen prints.
                device.waitFor(1000);
            } catch (AssertionError e) {
                System.out.println(e.getMessage());
                continue;
            }
            System.out.println(device.screen() + device.toasts());
        }
    }

    private static List<String> steps() throws Exception {
        // An unset property splits into one empty step that the loop skips; "@steps.txt" reads
        // that file as UTF-8 lines.
        String given = System.getProperty("steps", "");
        if (given.startsWith("@")) {
            return Files.readAllLines(Paths.get(given.substring(1)), StandardCharsets.UTF_8);
        }
        return Arrays.asList(given.split(";"));
    }
}
