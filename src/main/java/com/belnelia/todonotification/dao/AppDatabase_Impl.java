/*
 * Implements AppDatabase on Room for a single table, notification_table, at schema version 1.
 * createOpenHelper wires a RoomOpenHelper delegate that creates or drops the table, checks the
 * on-disk schema after a migration, and forwards open and create events to registered callbacks.
 * The invalidation tracker watches that table so observers learn of writes. The DAO is built
 * lazily, once, and shared by all callers.
 */
package com.belnelia.todonotification.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  private volatile NotificationDao _notificationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version; the identity hash literal passed to RoomOpenHelper must match
    // the one written into room_master_table in createAllTables, since the helper compares the
    // stored hash with it on open.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the notification table; room_master_table is left in place here.
        _db.execSQL("DROP TABLE IF EXISTS `notification_table`");
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These columns must match the expected map built in validateMigration below, or the check
        // there throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_table` (`msg` TEXT NOT NULL, `chosenIcon` INTEGER NOT NULL, `chosenColor` INTEGER NOT NULL, `chosenAction` TEXT NOT NULL, `chosenActionIcon` INTEGER NOT NULL, `contactName` TEXT NOT NULL, `contactNumber` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Metadata table holding the schema identity hash; INSERT OR REPLACE on a fixed id keeps
        // it at a single row, so running this again overwrites the row instead of adding one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"020a2c581a61b6991494a5ea428d3fd2\")");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and the invalidation tracker are set up before the user callbacks
        // run, so a callback that uses this database finds both ready.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        // mCallbacks is null when none were registered, in which case nothing is forwarded.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Reached only when the database file is first created, so callbacks' onCreate runs once
        // per fresh database.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema: every column NOT NULL, and primary-key position 1 only for id, with 0
        // meaning not part of the key.
        final HashMap<String, TableInfo.Column> _columnsNotificationTable = new HashMap<String, TableInfo.Column>(8);
        _columnsNotificationTable.put("msg", new TableInfo.Column("msg", "TEXT", true, 0));
        _columnsNotificationTable.put("chosenIcon", new TableInfo.Column("chosenIcon", "INTEGER", true, 0));
        _columnsNotificationTable.put("chosenColor", new TableInfo.Column("chosenColor", "INTEGER", true, 0));
        _columnsNotificationTable.put("chosenAction", new TableInfo.Column("chosenAction", "TEXT", true, 0));
        _columnsNotificationTable.put("chosenActionIcon", new TableInfo.Column("chosenActionIcon", "INTEGER", true, 0));
        _columnsNotificationTable.put("contactName", new TableInfo.Column("contactName", "TEXT", true, 0));
        _columnsNotificationTable.put("contactNumber", new TableInfo.Column("contactNumber", "TEXT", true, 0));
        _columnsNotificationTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        // Empty sets mean the table must have no foreign keys and no indices for the comparison to
        // pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationTable = new TableInfo("notification_table", _columnsNotificationTable, _foreignKeysNotificationTable, _indicesNotificationTable);
        final TableInfo _existingNotificationTable = TableInfo.read(_db, "notification_table");
        // Any difference in columns, types, nullability, key, foreign keys or indices aborts
        // opening with both listings in the message.
        if (! _infoNotificationTable.equals(_existingNotificationTable)) {
          throw new IllegalStateException("Migration didn't properly handle notification_table(com.belnelia.todonotification.create_notification.NotificationObject).\n"
                  + " Expected:\n" + _infoNotificationTable + "\n"
                  + " Found:\n" + _existingNotificationTable);
        }
      }
    }, "020a2c581a61b6991494a5ea428d3fd2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openHelper)
            .build();
    // The configuration's factory builds the real SQLite helper, with the RoomOpenHelper as its
    // callback and the configured database name.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "notification_table");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the delete below does blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Removes every row but keeps the table; with AUTOINCREMENT, SQLite does not reuse keys, so
      // after rows 1 to 3 are cleared the next insert still gets id 4.
      _db.execSQL("DELETE FROM `notification_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public NotificationDao notificationDao() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built DAO, and
    // the second check inside the lock stops two threads from each creating one.
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }
}
