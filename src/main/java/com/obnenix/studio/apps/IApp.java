package com.obnenix.studio.apps;

import javafx.scene.Node;

/**
 * An App is a self-contained "instance" of something you want to do.
 * Example: An app that gathers data and make charts out of it.
 */
public interface IApp {

    public String getId();

    /**
     * The studio calls this right after creation, passing its counter value as a string.
     */
    public void init(String id);

    public String getTitle();

    public Node getRootView();

    public void saveConfig();

    public void loadConfig();

    public void showConfigDialog();

    public void close();


}
