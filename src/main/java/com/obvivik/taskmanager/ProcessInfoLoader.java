package com.obvivik.taskmanager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the per-process memory use from the output of "ps", once, when it is created. Create it
 * off the UI thread.
 */
public class ProcessInfoLoader {

    /**
     * What ps reports for one process.
     */
    public static class ProcessDetails {
        public int pid;
        /** Resident memory in kilobytes, 0 when ps does not report it. */
        public long memoryKb;
    }

    private final Map<String, ProcessDetails> details = new HashMap<String, ProcessDetails>();

    public ProcessInfoLoader() {
        CommandRunner runner = new CommandRunner();
        // Android 8+ lists other apps' processes only with -A; older ps rejects -A and lists all.
        String output = runner.run("ps", "-A");
        if (output == null || output.trim().indexOf('\n') < 0) {
            output = runner.run("ps");
        }
        parse(output);
    }

    /**
     * Reads a ps table: the header names the PID and RSS columns, the process name is the last
     * column. The first row of a name wins.
     */
    void parse(String output) {
        if (output == null) {
            return;
        }
        String[] lines = output.trim().split("\n");
        String[] header = lines[0].trim().split("\\s+");
        int pidColumn = -1;
        int rssColumn = -1;
        for (int i = 0; i < header.length; i++) {
            if (header[i].equals("PID")) {
                pidColumn = i;
            } else if (header[i].equals("RSS")) {
                rssColumn = i;
            }
        }
        for (int i = 1; i < lines.length; i++) {
            String[] columns = lines[i].trim().split("\\s+");
            if (columns.length < header.length) {
                continue;
            }
            String name = columns[columns.length - 1];
            if (details.containsKey(name)) {
                continue;
            }
            ProcessDetails d = new ProcessDetails();
            d.pid = pidColumn < 0 ? 0 : NumberParser.parseInt(columns[pidColumn]);
            d.memoryKb = rssColumn < 0 ? 0 : NumberParser.parseLongOrDefault(columns[rssColumn], 0);
            details.put(name, d);
        }
    }

    /**
     * The details of the named process, or null when ps did not list it.
     */
    public ProcessDetails getDetails(String processName) {
        return details.get(processName);
    }
}
