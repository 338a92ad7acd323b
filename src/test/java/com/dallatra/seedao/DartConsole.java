package com.dallatra.seedao;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): MainActivity with the Flutter stand-in, taking Dart's method calls from the file
 * that -Dcalls names, one a line ("channel method {json}"), and printing each reply and the screen then open.
 * Not one of the tests: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
public class DartConsole {
    @Test
    public void run() throws Exception {
        DartSide dart = new DartSide();
        System.out.println("started: " + dart.top().getClass().getName());
        for (String line : Files.readAllLines(Path.of(System.getProperty("calls")))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            System.out.println("< " + dart.call(line));
            System.out.println("screen: " + dart.top().getClass().getName());
        }
    }
}
