package org.quadanor.action;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAction implements IAction {

    private List<IAction> children;

    /**
     * Método responsável por adicionar uma implementação na ação principal 
     */
    public void add(IAction action) {
        getChildren().add(action);
    }

    /**
     * Subclasses must throw rather than swallow failures; ActionProcessor only reports an error to
     * the listener when execute throws.
     */
    abstract public void execute() throws Exception;

    final public boolean hasChildren() {
        return getChildren().size() > 0;
    }

    public final List<IAction> getChildren() {
        // The child list is created lazily on first access, so hasChildren and add never see null
        // and an action with no children allocates nothing.
        if (children == null) {
            children = new ArrayList<IAction>();
        }
        return children;
    }

}
