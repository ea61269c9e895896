// Replacement for the vendor SDK's schema bean: the type of one data point of a product.
package com.tuya.smart.android.device.bean;

public class SchemaBean {
    private String id;
    private String schemaType;

    public SchemaBean(String id, String schemaType) {
        this.id = id;
        this.schemaType = schemaType;
    }

    public String getId() {
        return id;
    }

    /** "bool", "enum", "string" or "value". */
    public String getSchemaType() {
        return schemaType;
    }
}
