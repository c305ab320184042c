package com.obvivik.taskmanager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs a command and reads its output. The error output is drained on its own thread by a
 * StreamDrainer so the command cannot block on a full pipe.
 */
public class CommandRunner {

    private final StringBuilder errors = new StringBuilder();

    /**
     * Runs the command and returns its standard output, or null when it cannot be started.
     */
    public String run(String... command) {
        Process process;
        try {
            process = new ProcessBuilder(command).start();
        } catch (IOException e) {
            errors.append(e.getMessage()).append('\n');
            return null;
        }
        Thread drainer = new Thread(new StreamDrainer(this, process, errors));
        drainer.start();
        StringBuilder output = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 8192);
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
            }
            process.waitFor();
            drainer.join();
        } catch (IOException e) {
            errors.append(e.getMessage()).append('\n');
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
            process.destroy();
        }
        return output.toString();
    }

    /**
     * The error output collected so far.
     */
    public String getErrors() {
        return errors.toString();
    }
}
