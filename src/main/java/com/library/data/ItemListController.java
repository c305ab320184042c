package com.library.data;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads a list of items from a text source ("id&lt;TAB&gt;title" lines) through the item loader and
 * hands it to {@link #onLoaded}. Refresh hands it on only when it changed, reload always, reset
 * drops the list. The three come as tasks for whoever schedules them.
 */
public abstract class ItemListController implements Controller {

    private final LoaderFactory<List<Item>> loaderFactory = new ItemLoaderFactory(this);
    private List<Item> items = Collections.emptyList();

    /** Opens the text to parse. */
    protected abstract InputStream open() throws IOException;

    /** Receives each newly loaded list (empty after a reset or a failed read). */
    protected abstract void onLoaded(List<Item> items);

    public List<Item> getItems() {
        return items;
    }

    public Task refreshTask() {
        return new RefreshTask(this);
    }

    public Task reloadTask() {
        return new ReloadTask(this);
    }

    public Task resetTask() {
        return new ResetTask(this);
    }

    private List<Item> load() {
        try (InputStream in = open()) {
            return loaderFactory.create(0).load(in);
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    private static boolean same(List<Item> a, List<Item> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).getId().equals(b.get(i).getId())
                    || !a.get(i).getTitle().equals(b.get(i).getTitle())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void refresh() {
        List<Item> loaded = load();
        if (!same(items, loaded)) {
            items = loaded;
            onLoaded(items);
        }
    }

    @Override
    public void reload() {
        items = load();
        onLoaded(items);
    }

    @Override
    public void reset() {
        items = Collections.emptyList();
        onLoaded(items);
    }
}
