package com.library.data;

import java.util.ArrayList;
import java.util.List;

/** One entry of a loaded list: id and title. */
public class Item {

    private final String id;
    private final String title;

    public Item(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** One item per non-empty line, "id&lt;TAB&gt;title" (a line without a tab is both). */
    public static class Parser implements ParsingLoader.Parser<List<Item>> {

        @Override
        public List<Item> parse(String text) {
            List<Item> items = new ArrayList<>();
            for (String line : text.split("\r?\n")) {
                if (line.trim().length() == 0) {
                    continue;
                }
                int tab = line.indexOf('\t');
                if (tab < 0) {
                    items.add(new Item(line.trim(), line.trim()));
                } else {
                    items.add(new Item(line.substring(0, tab).trim(), line.substring(tab + 1).trim()));
                }
            }
            return items;
        }
    }
}
