/*
 * A task whose perform step simply calls refresh on the controller given at construction.
 */
package com.library.data;

class RefreshTask extends Task {
    final Controller owner;

    RefreshTask(Controller controller) {
        super();
        this.owner = controller;
    }

    @Override
    public void perform() {
        this.owner.refresh();
    }
}
