/*
 * Robolectric tests that run DatabaseHelper against a real SQLite file. Each test sees the two
 * notes its setup inserts, "milk" then "bread". The tests check reads through getAllrecord,
 * updates and deletes by their row counts, calendar events keyed by date, and reminder columns
 * read with raw SQL, and some confirm no cursor was left unclosed.
 */
package com.cyleren.pinkdiary.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private Context context;
    private DatabaseHelper db;
    private String first;
    private String second;

    /**
     * Runs before every test; the counts elsewhere assume these two notes are the only rows.
     */
    @Before
    public void openWithTwoNotes() {
        context = RuntimeEnvironment.getApplication();
        db = new DatabaseHelper(context);
        // insertNoteValue returns the new row id, kept as a string because the id-taking methods
        // take one.
        first = String.valueOf(db.insertNoteValue("milk", "01/12/2026"));
        second = String.valueOf(db.insertNoteValue("bread", "02/12/2026"));
    }

    /**
     * Reads one column of one note by raw SQL, for reminder columns NoteGetterSetter lacks; the
     * column name is spliced in, the id bound, and the cursor closed on return.
     */
    private String noteColumn(String column, String id) {
        try (Cursor c = db.getDb().rawQuery("SELECT " + column + " FROM note WHERE id=?", new String[]{id})) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /**
     * ShadowCloseGuard records objects dropped without close; a message naming CursorWindow means
     * a helper method leaked a cursor, and the test fails with that message.
     */
    private void assertNoCursorLeftOpen() {
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            assertFalse(open.getMessage(), open.getMessage().contains("CursorWindow"));
        }
    }

    @Test
    public void getInstanceCopiesTheAssetIntoTheDatabasesFolder() {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        assertSame(helper, DatabaseHelper.getInstance(context));
        assertEquals("com.cyleren.pinkdiary", context.getPackageName());
        assertEquals(context.getDatabasePath("notebook.sqlite").getPath(), helper.getDb().getPath());
        // The singleton sees the setup's two notes because both helpers open the same file.
        assertEquals(2, helper.getAllrecord(null).size());
    }

    @Test
    public void reopeningKeepsSavedNotes() {
        // Closing, then reading through a new helper, shows the notes were written to the file.
        db.close();
        List<NoteGetterSetter> notes = new DatabaseHelper(context).getAllrecord(null);
        assertEquals(2, notes.size());
        assertEquals("milk", notes.get(0).getNoteTxt());
    }

    @Test
    public void insertAndReadNotes() {
        assertNotEquals(first, second);
        List<NoteGetterSetter> all = db.getAllrecord(null);
        assertEquals(2, all.size());
        NoteGetterSetter note = db.getAllrecord(second).get(0);
        assertEquals(second, note.getId());
        assertEquals("bread", note.getNoteTxt());
        assertEquals("0", note.getStatus());
        assertEquals("02/12/2026", note.getDate());
        // An unknown id gives an empty list rather than an error.
        assertTrue(db.getAllrecord("999").isEmpty());
        assertNoCursorLeftOpen();
    }

    @Test
    public void updateNoteChangesOnlyThatNote() {
        assertEquals(1, db.updateNote(first, "oat milk", "03/12/2026"));
        assertEquals("oat milk", db.getAllrecord(first).get(0).getNoteTxt());
        assertEquals("03/12/2026", db.getAllrecord(first).get(0).getDate());
        assertEquals("bread", db.getAllrecord(second).get(0).getNoteTxt());
    }

    @Test
    public void updateCheckTogglesStatus() {
        // updateCheck writes the opposite of the status it is given: passing "0" stores "1",
        // passing "1" stores "0"; the other note keeps "0".
        db.updateCheck(first, "0");
        assertEquals("1", db.getAllrecord(first).get(0).getStatus());
        db.updateCheck(first, "1");
        assertEquals("0", db.getAllrecord(first).get(0).getStatus());
        assertEquals("0", db.getAllrecord(second).get(0).getStatus());
    }

    @Test
    public void trashRemovesOnlyMarkedNotes() {
        String third = String.valueOf(db.insertNoteValue("eggs", "04/12/2026"));
        // Status "2" marks a note for trash; getDeleteCount counts such rows, and deleteAllNotes
        // removes just them and returns how many.
        db.updatePositionStatus(first, "2");
        db.updatePositionStatus(third, "2");
        assertEquals(2, db.getDeleteCount());
        assertEquals(2, db.deleteAllNotes());
        assertEquals(0, db.getDeleteCount());
        List<NoteGetterSetter> left = db.getAllrecord(null);
        assertEquals(1, left.size());
        assertEquals(second, left.get(0).getId());
        assertNoCursorLeftOpen();
    }

    @Test
    public void deleteNotesByIdOrAll() {
        assertEquals(1, db.deleteNotes(first));
        assertEquals(1, db.getAllrecord(null).size());
        db.insertNoteValue("eggs", "04/12/2026");
        // A null id deletes every note; only "eggs" remains here, so the count is 1.
        assertEquals(1, db.deleteNotes(null));
        assertTrue(db.getAllrecord(null).isEmpty());
        db.insertNoteValue("tea", "05/12/2026");
        db.deleteAll();
        assertTrue(db.getAllrecord(null).isEmpty());
    }

    @Test
    public void calendarEvents() {
        db.insertEvent("16/12/2026", "dentist", "12/2026");
        db.insertEvent("17/12/2026", "party", "12/2026");
        assertEquals("party", db.getEvent("17/12/2026", "17/12"));
        assertEquals(1, db.updateCal("16/12/2026", "dentist at 9"));
        assertEquals("dentist at 9", db.getEvent("16/12/2026", "16/12"));
        db.deleteEvent("16/12/2026");
        // A date with no event yields an empty string, not null.
        assertEquals("", db.getEvent("16/12/2026", "16/12"));
        assertEquals("party", db.getEvent("17/12/2026", "17/12"));
        assertNoCursorLeftOpen();
    }

    @Test
    public void remindersSetAndClearByTrackId() {
        // The arguments after the id are time, status and track id; the track id later picks which
        // rows to clear.
        assertEquals(1, db.updateNoteRemember(first, "09:30", "1", "7"));
        db.updateNoteRemember(second, "10:00", "1", "8");
        assertEquals("09:30", noteColumn("remember_time", first));
        // Matching on track id "7" means only the first note's status drops to "0".
        assertEquals(1, db.updateRemindStatus("7"));
        assertEquals("0", noteColumn("remember_status", first));
        assertEquals("1", noteColumn("remember_status", second));
    }
}
