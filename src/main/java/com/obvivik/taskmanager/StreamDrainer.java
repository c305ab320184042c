/*
 * Reads a process's error stream to its end, appending each line followed by '\n' to the given
 * builder, then closes the reader.
 */
package com.obvivik.taskmanager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Collects the error output of a process line by line.
 */
class StreamDrainer implements Runnable {
    final CommandRunner runner;
    final StringBuilder output;
    final Process process;

    StreamDrainer(CommandRunner runner, Process process, StringBuilder output) {
        this.runner = runner;
        this.process = process;
        this.output = output;
    }

    @Override
    public void run() {
        BufferedReader reader =
                new BufferedReader(new InputStreamReader(process
                        .getErrorStream()), 8192);
        try {
            // readLine strips each line's terminator, so the stream "a\r\nb" is stored as
            // "a\nb\n".
            String line = reader.readLine();
            while (line != null) {
                output.append(line).append('\n');
                line = reader.readLine();
            }
        } catch (IOException e) {
            // If a read fails, the lines already appended stay in the builder, and the finally
            // block still closes the reader.
            e.printStackTrace();
        }
        finally {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }

    }
}
