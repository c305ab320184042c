/*
 * A task whose perform step simply calls reset on the controller given at construction.
 */
package com.library.data;

class ResetTask extends Task {
    final Controller owner;

    ResetTask(Controller controller) {
        super();
        this.owner = controller;
    }

    @Override
    public void perform() {
        this.owner.reset();
    }
}
