/*
 * Supplies loaders for item lists; each create call returns a new parsing loader with a fresh item
 * parser, whatever index it receives.
 */
package com.library.data;

import java.util.List;

class ItemLoaderFactory implements LoaderFactory<List<Item>> {
    final Controller owner;

    ItemLoaderFactory(Controller controller) {
        this.owner = controller;
    }

    @Override
    public Loader<List<Item>> create(int i) {
        return new ParsingLoader<>(new Item.Parser());
    }
}
