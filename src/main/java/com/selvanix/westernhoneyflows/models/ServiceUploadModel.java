/*
 * Holds a service record's id, name and description as strings, filled either by the
 * three-argument constructor or by the empty constructor followed by setters. Nothing is
 * validated, so any field may be null.
 */
package com.selvanix.westernhoneyflows.models;

public class ServiceUploadModel {
    private String serviceId,itemName,itemDesc;

    public  ServiceUploadModel() {}

    public ServiceUploadModel(String serviceId,String itemName, String itemDesc) {
        this.serviceId = serviceId;
        this.itemName = itemName;
        this.itemDesc = itemDesc;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
