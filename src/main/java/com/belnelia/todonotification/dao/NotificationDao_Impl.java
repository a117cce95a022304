/*
 * Implements NotificationDao over a RoomDatabase. Two adapters are built once in the constructor
 * and reused: one for INSERT OR REPLACE of all eight columns, one for DELETE by id. Writes run
 * inside a database transaction; reads run a pooled RoomSQLiteQuery and map each cursor row onto a
 * default-constructed NotificationObject through its setters, closing the cursor and releasing the
 * query on every path.
 */
package com.belnelia.todonotification.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.belnelia.todonotification.create_notification.NotificationObject;

import java.util.ArrayList;
import java.util.List;

public class NotificationDao_Impl implements NotificationDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  public NotificationDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<NotificationObject>(db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT key; a
        // nonzero id is stored as given, and OR REPLACE overwrites any row already holding it, for
        // example id 5 replaces row 5.
        return "INSERT OR REPLACE INTO `notification_table`(`msg`,`chosenIcon`,`chosenColor`,`chosenAction`,`chosenActionIcon`,`contactName`,`contactNumber`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationObject value) {
        // Placeholders 1 to 8 follow the column order above; a null string binds NULL, which the
        // NOT NULL columns reject, so the insert throws.
        if (value.getMsg() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMsg());
        }
        stmt.bindLong(2, value.getChosenIcon());
        stmt.bindLong(3, value.getChosenColor());
        if (value.getChosenAction() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChosenAction());
        }
        stmt.bindLong(5, value.getChosenActionIcon());
        if (value.getContactName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContactName());
        }
        if (value.getContactNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContactNumber());
        }
        // Bound last because the id is the eighth placeholder, the one wrapped in nullif.
        stmt.bindLong(8, value.getId());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<NotificationObject>(db) {
      @Override
      public String createQuery() {
        // Matches on id alone; the other fields of the passed object play no part, and an id with
        // no row deletes nothing.
        return "DELETE FROM `notification_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationObject value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public long insert(NotificationObject notification) {
    // setTransactionSuccessful is reached only if the adapter call returned normally, while
    // endTransaction runs on every path, including when it throws.
    this.db.beginTransaction();
    try {
      // Returns the rowid of the written row, which for an INTEGER PRIMARY KEY column is the id
      // itself, either the newly assigned one or the one that was given.
      long _result = insertionAdapter.insertAndReturnId(notification);
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public NotificationObject findById(long id) {
    final String _sql = "SELECT * FROM notification_table WHERE id = ?";
    // Takes a statement with one argument slot from Room's pool; it is released in the finally
    // block after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
            _sql,
            1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = db.query(_statement);
    try {
      // Column positions are looked up once by name, before any row is read; a missing column
      // throws IllegalArgumentException.
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final int _cursorIndexOfChosenIcon = _cursor.getColumnIndexOrThrow("chosenIcon");
      final int _cursorIndexOfChosenColor = _cursor.getColumnIndexOrThrow("chosenColor");
      final int _cursorIndexOfChosenAction = _cursor.getColumnIndexOrThrow("chosenAction");
      final int _cursorIndexOfChosenActionIcon = _cursor.getColumnIndexOrThrow("chosenActionIcon");
      final int _cursorIndexOfContactName = _cursor.getColumnIndexOrThrow("contactName");
      final int _cursorIndexOfContactNumber = _cursor.getColumnIndexOrThrow("contactNumber");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final NotificationObject _result;
      // Since id is the primary key, at most one row matches; no row yields null.
      if(_cursor.moveToFirst()) {
        // All eight fields overwrite the constructor defaults, so none of those defaults survive
        // into the result.
        _result = new NotificationObject();
        _result.setMsg(_cursor.getString(_cursorIndexOfMsg));
        _result.setChosenIcon(_cursor.getInt(_cursorIndexOfChosenIcon));
        _result.setChosenColor(_cursor.getInt(_cursorIndexOfChosenColor));
        _result.setChosenAction(_cursor.getString(_cursorIndexOfChosenAction));
        _result.setChosenActionIcon(_cursor.getInt(_cursorIndexOfChosenActionIcon));
        _result.setContactName(_cursor.getString(_cursorIndexOfContactName));
        _result.setContactNumber(_cursor.getString(_cursorIndexOfContactNumber));
        _result.setId(_cursor.getLong(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NotificationObject> getAll() {
    final String _sql = "SELECT * FROM notification_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final int _cursorIndexOfChosenIcon = _cursor.getColumnIndexOrThrow("chosenIcon");
      final int _cursorIndexOfChosenColor = _cursor.getColumnIndexOrThrow("chosenColor");
      final int _cursorIndexOfChosenAction = _cursor.getColumnIndexOrThrow("chosenAction");
      final int _cursorIndexOfChosenActionIcon = _cursor.getColumnIndexOrThrow("chosenActionIcon");
      final int _cursorIndexOfContactName = _cursor.getColumnIndexOrThrow("contactName");
      final int _cursorIndexOfContactNumber = _cursor.getColumnIndexOrThrow("contactNumber");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      // Presized to the row count; an empty table gives an empty list, never null, and with no
      // ORDER BY the row order is whatever SQLite returns.
      final List<NotificationObject> _result = new ArrayList<NotificationObject>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one.
      while(_cursor.moveToNext()) {
        final NotificationObject _item;
        _item = new NotificationObject();
        _item.setMsg(_cursor.getString(_cursorIndexOfMsg));
        _item.setChosenIcon(_cursor.getInt(_cursorIndexOfChosenIcon));
        _item.setChosenColor(_cursor.getInt(_cursorIndexOfChosenColor));
        _item.setChosenAction(_cursor.getString(_cursorIndexOfChosenAction));
        _item.setChosenActionIcon(_cursor.getInt(_cursorIndexOfChosenActionIcon));
        _item.setContactName(_cursor.getString(_cursorIndexOfContactName));
        _item.setContactNumber(_cursor.getString(_cursorIndexOfContactNumber));
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(NotificationObject notification) {
    // Same ordering as insert: setTransactionSuccessful runs only after a normal return, and
    // endTransaction always runs.
    this.db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is discarded here, so deleting an absent
      // id completes without error.
      deletionAdapter.handle(notification);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }
}
