/*
 * Holds one SHORTCUT_BEAN row: its id, null before insert, and the text stored in MODE_NAME.
 */
package com.robot.td.minirobot.model.db.bean;

public class ShortcutBean {
    private Long id;
    private String modeName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }
}
