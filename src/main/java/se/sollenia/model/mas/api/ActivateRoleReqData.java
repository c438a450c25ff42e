package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

import java.util.Collections;

import ml.CompanyInfo;

/**
 * Request data of Aktivera01Roll01: the company whose role the user takes, selected by its
 * customer number.
 */
public class ActivateRoleReqData {
    @Json(name = "request") public Aktivera01Roll01_Service service;

    public void setCompany(CompanyInfo company) {
        Aktivera01Roll01_SelectType select = new Aktivera01Roll01_SelectType();
        select.variableName = "SEB_KUND_NR";
        select.condition = ConditionType.EQ;
        select.variableValue = company.getCustomer().getCustomerNo();
        service = new Aktivera01Roll01_Service();
        service.selects = Collections.singletonList(select);
    }
}
