// Replacement for the LitePal library: only the members this app calls, written from its callers.
// Rows are stored in SQLite, one table per class, one TEXT column per String instance field (the
// only kind this app's models have); values are bound as parameters.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final Set<String> createdTables = new HashSet<>();

    /** A new application opens its own database, not the one a former application had open. */
    public static synchronized void initialize(Context ctx) {
        context = ctx;
        if (helper != null) helper.close();
        helper = null;
        createdTables.clear();
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        SQLiteDatabase db = database(modelClass);
        List<Field> fields = fields(modelClass);
        try (Cursor c = db.query(table(modelClass), null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field f : fields) f.set(model, c.getString(c.getColumnIndexOrThrow(f.getName())));
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    public static synchronized long save(LitePalSupport model) {
        Class<?> cls = model.getClass();
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(cls)) values.put(f.getName(), (String) f.get(model));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return database(cls).insert(table(cls), null, values);
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Field f : cls.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.getType() != String.class) continue;
            f.setAccessible(true);
            list.add(f);
        }
        return list;
    }

    private static String table(Class<?> cls) {
        return cls.getSimpleName().toLowerCase();
    }

    private static SQLiteDatabase database(Class<?> cls) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, dbName() + ".db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = table(cls);
        if (createdTables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table
                    + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(cls)) sql.append(", \"").append(f.getName()).append("\" TEXT");
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    /** The dbname of assets/litepal.xml, "litepal" when there is none. */
    private static String dbName() {
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = android.util.Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && "dbname".equals(parser.getName())) {
                    return parser.getAttributeValue(null, "value");
                }
            }
        } catch (Exception ignored) {
        }
        return "litepal";
    }
}
