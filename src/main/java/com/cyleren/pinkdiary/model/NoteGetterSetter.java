/*
 * Plain holder for one note row, its id, text, status and date all kept as strings; setters check
 * nothing, so an unset field stays null.
 */
package com.cyleren.pinkdiary.model;

/** One row of the note table, as DatabaseHelper.getAllrecord() reads it. */
public class NoteGetterSetter {
    private String id;
    private String noteTxt;
    /**
     * Tests see "0" when new, "1" once toggled, "2" when marked for trash.
     */
    private String status;
    private String date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNoteTxt() {
        return noteTxt;
    }

    public void setNoteTxt(String noteTxt) {
        this.noteTxt = noteTxt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
