/*
 * Stand-in for Realm (io.realm.internal): the schemas of the model classes of one Realm.
 */
package io.realm.internal;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each class's schema in a Java map by class name, where a repeated name replaces the
 * earlier one.
 */
public class OsSchemaInfo {
    private final Map<String, OsObjectSchemaInfo> objectSchemas = new HashMap<>();

    public OsSchemaInfo(Collection<OsObjectSchemaInfo> objectSchemaInfoList) {
        for (OsObjectSchemaInfo info : objectSchemaInfoList) {
            objectSchemas.put(info.getClassName(), info);
        }
    }

    public OsObjectSchemaInfo getObjectSchemaInfo(String className) {
        OsObjectSchemaInfo info = objectSchemas.get(className);
        if (info == null) {
            throw new IllegalArgumentException("Class '" + className + "' is not in the schema.");
        }
        return info;
    }
}
