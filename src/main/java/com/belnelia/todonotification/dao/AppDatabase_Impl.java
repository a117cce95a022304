package com.belnelia.todonotification.dao;

import android.arch.b.b.d;
import android.arch.b.b.f;
import android.arch.b.b.h;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * This is volatile so that a thread reading it outside the lock sees the fully built DAO.
   */
  private volatile NotificationDao _notificationDao;

  @Override
  protected android.arch.b.a.c b(android.arch.b.b.a_2 configuration) {
    final h _openHelper = new h(configuration, new h.a_2(1) {
      @Override
      public void a(android.arch.b.a.b _db) {
        // Drops the table, and with it every stored notification.
        _db.c("DROP TABLE IF EXISTS `notification_table`");
      }

      @Override
      public void b(android.arch.b.a.b _db) {
        // These columns must match the expected map built in e below, or the check there throws.
        _db.c("CREATE TABLE IF NOT EXISTS `notification_table` (`msg` TEXT NOT NULL, `chosenIcon` INTEGER NOT NULL, `chosenColor` INTEGER NOT NULL, `chosenAction` TEXT NOT NULL, `chosenActionIcon` INTEGER NOT NULL, `contactName` TEXT NOT NULL, `contactNumber` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This literal must stay equal to the one passed alongside the helper at the end of this
        // constructor call.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"020a2c581a61b6991494a5ea428d3fd2\")");
      }

      @Override
      public void c(android.arch.b.a.b _db) {
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.a(_db);
        if (AppDatabase_Impl.this.b_3 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.b_3.size(); _i < _size; _i++) {
            ((f.b) AppDatabase_Impl.this.b_3.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void d(android.arch.b.a.b _db) {
        if (AppDatabase_Impl.this.b_3 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.b_3.size(); _i < _size; _i++) {
            ((f.b) AppDatabase_Impl.this.b_3.get(_i)).a(_db);
          }
        }
      }

      @Override
      protected void e(android.arch.b.a.b _db) {
        // Expected layout of notification_table. Any column name, type or null flag that differs
        // from the live table makes the comparison below throw IllegalStateException.
        final HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsNotificationTable = new HashMap<String, android.arch.b.b.b.a_2.a_3>(8);
        _columnsNotificationTable.put("msg", new android.arch.b.b.b.a_2.a_3("msg", "TEXT", true, 0));
        _columnsNotificationTable.put("chosenIcon", new android.arch.b.b.b.a_2.a_3("chosenIcon", "INTEGER", true, 0));
        _columnsNotificationTable.put("chosenColor", new android.arch.b.b.b.a_2.a_3("chosenColor", "INTEGER", true, 0));
        _columnsNotificationTable.put("chosenAction", new android.arch.b.b.b.a_2.a_3("chosenAction", "TEXT", true, 0));
        _columnsNotificationTable.put("chosenActionIcon", new android.arch.b.b.b.a_2.a_3("chosenActionIcon", "INTEGER", true, 0));
        _columnsNotificationTable.put("contactName", new android.arch.b.b.b.a_2.a_3("contactName", "TEXT", true, 0));
        _columnsNotificationTable.put("contactNumber", new android.arch.b.b.b.a_2.a_3("contactNumber", "TEXT", true, 0));
        _columnsNotificationTable.put("id", new android.arch.b.b.b.a_2.a_3("id", "INTEGER", true, 1));
        final HashSet<android.arch.b.b.b.a_2.b> _foreignKeysNotificationTable = new HashSet<android.arch.b.b.b.a_2.b>(0);
        final HashSet<android.arch.b.b.b.a_2.d> _indicesNotificationTable = new HashSet<android.arch.b.b.b.a_2.d>(0);
        final android.arch.b.b.b.a_2 _infoNotificationTable = new android.arch.b.b.b.a_2("notification_table", _columnsNotificationTable, _foreignKeysNotificationTable, _indicesNotificationTable);
        final android.arch.b.b.b.a_2 _existingNotificationTable = android.arch.b.b.b.a_2.a(_db, "notification_table");
        if (! _infoNotificationTable.equals(_existingNotificationTable)) {
          throw new IllegalStateException("Migration didn't properly handle notification_table(com.belnelia.todonotification.create_notification.NotificationObject).\n"
                  + " Expected:\n" + _infoNotificationTable + "\n"
                  + " Found:\n" + _existingNotificationTable);
        }
      }
    }, "020a2c581a61b6991494a5ea428d3fd2");
    final android.arch.b.a.c.b _sqliteConfig = android.arch.b.a.c.b.a(configuration.b)
            .a(configuration.c)
            .a(_openHelper)
            .a();
    return configuration.a.a(_sqliteConfig);
  }

  @Override
  protected d c() {
    return new d(this, "notification_table");
  }

  @Override
  public NotificationDao notificationDao() {
    // Double-checked: the unlocked read skips locking once the DAO is built, and the second check
    // inside the lock keeps two threads from each creating one.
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
