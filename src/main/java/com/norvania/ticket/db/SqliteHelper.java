/*
 * Wraps SQLiteOpenHelper as a process-wide singleton. setup fixes the database path and an init
 * script held in a raw resource, and getInstance returns that one instance afterwards. The script
 * is split on semicolons and run statement by statement when the database is created and on every
 * version upgrade. Query helpers turn cursor rows into objects by reflection. Each
 * ColumnName-annotated field is copied from its column through the wrapper type's String
 * constructor, and fields whose type carries TableName are filled from the same row.
 */
package com.norvania.ticket.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SqliteHelper extends SQLiteOpenHelper {

    /**
     * Set once by setup and never replaced; getInstance throws until then.
     */
    private static SqliteHelper instance;

    /**
     * Statements from the init script, executed by onCreate.
     */
    private String[] initSql;

    private static String databasePath;

    private static int rawResourceId;

    /**
     * When true, mapping steps and SQL are written to the log.
     */
    private static boolean debug = false;

    private static boolean useExternalStorage = false;

    /**
     * Passed to SQLiteOpenHelper; an existing database with a lower version triggers onUpgrade.
     */
    private static int version = 4;

    private static final String TAG = "SqliteHelper";

    /**
     * The script must be read before getReadableDatabase, because opening the database may call
     * onCreate or onUpgrade, and both run initSql.
     */
    protected SqliteHelper(Context context) {
        super(context, databasePath, null, version);
        initSql = readStatements(context.getResources().openRawResource(rawResourceId));
        getReadableDatabase();
    }

    /**
     * Throws IllegalAccessError until setup has run.
     */
    public static synchronized SqliteHelper getInstance() {
        if (instance == null) {
            throw new IllegalAccessError("SqliteHelper instance is NULL, please call SqliteHelper.setup() method first..");
        }
        return instance;
    }

    /**
     * Later calls return at once, so only the first call's name, storage choice and resource take
     * effect. With external storage the file goes to the external root, then the package name,
     * then the database name. Otherwise the bare name lets SQLiteOpenHelper place the file in the
     * app's database directory.
     */
    public static synchronized void setup(Context context,
            String databaseName, boolean useExternalStorage, int rawResourceId) {
        if (instance != null) {
            // ignore, if instance active
            return;
        }
        if (TextUtils.isEmpty(databaseName)) {
            databaseName = "database.db3";
        }
        SqliteHelper.useExternalStorage = useExternalStorage;
        SqliteHelper.rawResourceId = rawResourceId;
        // check sdcard
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            SqliteHelper.useExternalStorage = false;
        }
        if (SqliteHelper.useExternalStorage) {
            databasePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName()
                    + "/" + databaseName;
        } else {
            databasePath = databaseName;
        }
        instance = new SqliteHelper(context);
    }

    /**
     * Copies one column into one field and skips fields without ColumnName. For simple types it
     * looks up the column by its lowercased, trimmed name, then tries each alternate name in
     * order. A null value takes defaultValue unless that is empty. A length above 0 truncates the
     * value, so length 3 turns "abcdef" into "abc". The value is then converted with the wrapper's
     * String constructor, so "42" becomes Integer 42 for an int field. A missing column or a value
     * still null leaves the field untouched. Conversion failures are rethrown wrapped.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private void fillField(Object entity, Field field, Cursor cursor) throws Exception, IllegalAccessException {
        Class fieldType = field.getType();
        ColumnName columnNameObj = field.getAnnotation(ColumnName.class);
        if (columnNameObj == null) {
            return;
        }
        // Entity field and Sqlite table field name
        String columName = columnNameObj.columnName().toLowerCase().trim();
        String alternateNames[] = columnNameObj.alternateNames();
        String defaultValue = columnNameObj.defaultValue();
        int maxLength = columnNameObj.length();

        if (isSimpleType(fieldType)) {
            Class typeClass = toWrapperType(fieldType);
            // try to find match column with field
            int columnIndex = cursor.getColumnIndex(columName);
            // if column index did not match, find next with alternat column names
            if (columnIndex == -1 && alternateNames != null && alternateNames.length > 0) {
                for (String alternateColName : alternateNames) {
                    columnIndex = cursor.getColumnIndex(alternateColName.toLowerCase().trim());
                    if (columnIndex != -1) {
                        // From here columName only feeds the debug log messages below.
                        columName = alternateColName;
                        break;
                    }
                }
            }
            if (columnIndex != -1) {
                // get value
                String value = cursor.getString(columnIndex);
                // if value is null, use default value
                if (value == null && !TextUtils.isEmpty(defaultValue)) {
                    value = defaultValue;
                }
                // filter by max length
                if (value != null) {
                    if (maxLength > 0 && value.length() > maxLength) {
                        value = value.substring(0, maxLength);
                    }
                    try {
                        // convert the value by the field type
                        Object attrValue = typeClass.getConstructor(new Class[] { String.class }).newInstance(value);
                        if (debug) {
                            Log.d(TAG,"columName=" + columName + " ;field=" + field.getName() + "["
                                    + field.getType() + "] ;value=" + value + " ;attrValue=" + attrValue);
                        }
                        field.set(entity, attrValue);
                    } catch (Exception e) {
                        if (debug) {
                            Log.e(TAG,"catch value fail: columName=" + columName + " ;field=" + field.getName()
                                    + "[" + field.getType() + "] ;value=" + value);
                        }
                        throw new Exception(e);
                    }
                }
            }
        } else {
            // A non-simple field is filled only when its type carries TableName, and it is built
            // from the same cursor row.
            TableName tableNameObj = (TableName) fieldType.getAnnotation(TableName.class);
            if (tableNameObj != null) {
                field.set(entity, cursorToObject(cursor, fieldType));
            }
        }
    }

    /**
     * Appends each superclass's declared fields, walking upward; the walk stops at the first
     * superclass that declares no fields, such as Object.
     */
    private static void collectSuperFields(List<Field> fields, Class<?> clazz) {
        Class<?> superClass = clazz.getSuperclass();
        if (superClass == null) {
            return;
        }
        Field[] superclassFields = superClass.getDeclaredFields();
        if (superclassFields != null && superclassFields.length > 0) {
            Collections.addAll(fields, superclassFields);
            collectSuperFields(fields, superClass);
        }
    }

    /**
     * Maps primitive types to their wrappers, and String to itself. char is absent, so char fields
     * are neither simple nor filled.
     */
    private static Map<Class<?>, Class<?>> typeMap = new HashMap<Class<?>, Class<?>>();

    static {
        typeMap.put(int.class, Integer.class);
        typeMap.put(long.class, Long.class);
        typeMap.put(float.class, Float.class);
        typeMap.put(double.class, Double.class);
        typeMap.put(boolean.class, Boolean.class);
        typeMap.put(byte.class, Byte.class);
        typeMap.put(short.class, Short.class);
        typeMap.put(String.class, String.class);
    }

    /**
     * True for a primitive or its wrapper, so for both int and Integer, and also for String.
     */
    public static boolean isSimpleType(Class<?> type) {
        return typeMap.containsKey(type) || typeMap.containsValue(type);
    }

    /**
     * Unmapped types come back unchanged.
     */
    public static Class<?> toWrapperType(Class<?> type) {
        Class<?> clazz = typeMap.get(type);
        return clazz != null ? clazz : type;
    }

    /**
     * Needs a no-argument constructor that newInstance can reach. Non-public fields are made
     * accessible so private columns such as Station's can be set. A failure on one field is
     * printed and the other fields are still filled.
     */
    private <T> T cursorToObject(Cursor cursor, Class<T> objectClass) throws Exception {
        T object = objectClass.newInstance();
        // get fields
        List<Field> fields = getAllFields(objectClass);
        for (Field field : fields) {
            boolean isPublic = Modifier.isPublic(field.getModifiers());
            if (!isPublic) {
                field.setAccessible(true);
            }
            try {
                fillField(object, field, cursor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * The class's own declared fields come first, then those of each superclass.
     */
    private static List<Field> getAllFields(Class<?> classType) {
        List<Field> fields = new ArrayList<Field>();
        Collections.addAll(fields, classType.getDeclaredFields());
        collectSuperFields(fields, classType);
        return fields;
    }

    /**
     * Maps only the first row, since moveToNext steps from before the first row. The cursor is
     * always closed, and null comes back for a null or empty cursor or any mapping error.
     */
    public <T> T cursorToEntity(Cursor cursor,
            Class<T> resultClass) {
        T retObj = null;
        try {
            if (cursor != null && cursor.moveToNext()) {
                retObj = cursorToObject(cursor, resultClass);
            }
        } catch (Exception e) {
            if (debug) {
                Log.w(TAG,"cursorToEntity error:" + e.getMessage());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return retObj;
    }

    /**
     * The cursor is closed by cursorToEntity.
     */
    public <T> T querySingle(Class<T> retClass,
            boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit) {
        Cursor cursor = getReadableDatabase().query(distinct, table, columns, selection, selectionArgs, groupBy, having,
                orderBy, limit);
        return cursorToEntity(cursor, retClass);
    }

    /**
     * Joins all non-blank lines with no separator, then splits on ';', so a statement may span
     * lines. A trailing ';' gives no empty last statement because split drops trailing empty
     * strings.
     */
    public String[] readStatements(InputStream inputStream) {
        // read from inputStream
        StringBuffer statements = new StringBuffer();
        if (inputStream != null) {
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            try {
                while ((line = br.readLine()) != null) {
                    if (line.trim().length() > 0) {
                        statements.append(line);
                    }
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                    br.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return statements.toString().split(";");
    }

    /**
     * Maps every row in order; an exception from cursorToObject stops the loop and returns the
     * rows mapped so far. A null cursor yields an empty list; otherwise the cursor is closed.
     */
    public <T> List<T> cursorToEntityList(Cursor cursor,
            Class<T> resultClass) {
        List<T> list = new ArrayList<T>();
        if (cursor != null) {
            T retObj;
            while (cursor.moveToNext()) {
                try {
                    retObj = cursorToObject(cursor, resultClass);
                } catch (Exception e) {
                    if (debug) {
                        Log.w(TAG,"cursorToEntityList error:" + e.getMessage());
                    }
                    break;
                }
                if (retObj != null) {
                    list.add(retObj);
                    retObj = null;
                }
            }
            cursor.close();
        }
        return list;
    }

    public <T> List<T> queryList(Class<T> retClass,
            boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit) {
        Cursor cursor = getReadableDatabase().query(distinct, table, columns, selection, selectionArgs, groupBy, having,
                orderBy, limit);
        return cursorToEntityList(cursor, retClass);
    }

    /**
     * Each statement runs on its own; one that fails is printed and skipped, so the rest of the
     * script still runs.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        if (debug) {
            Log.v(TAG,"SqlLiteHelper onCreate");
        }
        if (initSql != null) {
            for (String sql : initSql) {
                try {
                    if (debug) {
                        Log.v(TAG,"execSQL:" + sql + "\n");
                    }
                    db.execSQL(sql);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reruns the full init script. Statements that fail against the existing schema are printed
     * and skipped by onCreate, and no other migration happens here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (debug) {
            Log.v(TAG,"SqlLiteHelper onUpgrade");
        }
        onCreate(db);
    }

}
