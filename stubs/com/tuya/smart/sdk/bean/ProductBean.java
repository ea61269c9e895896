// Replacement for the vendor SDK's product bean: a product and the schema of its data points.
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.Map;

public class ProductBean {
    private final String id;
    private final SchemaInfo schemaInfo;

    public ProductBean(String id, Map<String, SchemaBean> schema) {
        this.id = id;
        this.schemaInfo = new SchemaInfo(schema);
    }

    public String getId() {
        return id;
    }

    public SchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public static class SchemaInfo {
        private final Map<String, SchemaBean> schemaMap;

        SchemaInfo(Map<String, SchemaBean> schemaMap) {
            this.schemaMap = schemaMap;
        }

        public Map<String, SchemaBean> getSchemaMap() {
            return schemaMap;
        }
    }
}
