/*
 * A task whose perform step simply calls reload on the controller given at construction.
 */
package com.library.data;

class ReloadTask extends Task {
    final Controller owner;

    ReloadTask(Controller controller) {
        super();
        this.owner = controller;
    }

    @Override
    public void perform() {
        this.owner.reload();
    }
}
