/*
 * Tests which supply price each SKU gets for a customer through
 * select_customer_sku_supply_price_list. It seeds prices from the customer, department and unified
 * sources plus counter prices, with one SKU per case, all ids in 994100–994199. The helpers insert
 * one price row each, and clear() empties that id range from the five tables before and after each
 * test. One query for customer 994190 and department 994191 then checks each SKU's price, its
 * source type, and a recently lost customer price.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/** A customer's supply prices through api/ps/customer_sku_supply_price. */
class PsCustomerSkuSupplyPriceApiTest extends WebTestBase {

    @BeforeEach
    @AfterEach
    void clear() {
        // The table names are fixed literals, so concatenating them only builds these deletes.
        for (String table : List.of("ps_sku", "ps_customer_sku_supply_price", "ps_cause_dept_sku_supply_price",
                "ps_sku_supply_price", "ps_customer_sku_supply_price_log")) {
            sql("DELETE FROM " + table + " WHERE id BETWEEN 994100 AND 994199");
        }
    }

    /**
     * Status is passed as text; status "2" is the one the test treats as executed.
     */
    private void customerPrice(long id, long customer, long sku, String price, String status) {
        sql("INSERT INTO ps_customer_sku_supply_price (id, cus_customer_id, ps_sku_id, supply_price, status, type, is_delete) VALUES ("
                + id + ", " + customer + ", " + sku + ", " + price + ", '" + status + "', '1', 0)");
    }

    /**
     * Department prices are always inserted with status '2'.
     */
    private void deptPrice(long id, long dept, long sku, String price) {
        sql("INSERT INTO ps_cause_dept_sku_supply_price (id, mdm_cause_dept_id, ps_sku_id, supply_price, status, type, is_delete) VALUES ("
                + id + ", " + dept + ", " + sku + ", " + price + ", '2', '1', 0)");
    }

    /**
     * from and to are SQL expressions inserted as-is, such as NOW() - INTERVAL 1 DAY.
     */
    private void unifiedPrice(long id, long sku, String price, String from, String to) {
        sql("INSERT INTO ps_sku_supply_price (id, ps_sku_id, supply_price, status, type, effective_time, invalid_time, is_delete) VALUES ("
                + id + ", " + sku + ", " + price + ", 4, '1', " + from + ", " + to + ", 0)");
    }

    @Test
    void eachSkuTakesTheFirstPriceInForceOfCustomerDeptUnifiedThenCounter() {
        for (int i = 1; i <= 4; i++) {
            // Builds ids and counter prices by concatenation: for i = 4 this gives id 994104, code
            // S994104 and counter price 94.
            sql("INSERT INTO ps_sku (id, code, name, counter_price, is_delete) VALUES (99410" + i + ", 'S99410" + i + "', 'sku" + i + "', 9" + i + ", 0)");
        }
        // sku 1: all three sources; the customer's executed price wins
        customerPrice(994111, 994190, 994101, "11.111", "2");
        deptPrice(994121, 994191, 994101, "21");
        unifiedPrice(994131, 994101, "31", "NOW() - INTERVAL 1 DAY", "NOW() + INTERVAL 1 DAY");
        // sku 2: the customer's price is not executed and another customer's is, so the dept price wins
        customerPrice(994112, 994190, 994102, "12", "1");
        customerPrice(994113, 994192, 994102, "13", "2");
        deptPrice(994122, 994191, 994102, "22");
        unifiedPrice(994132, 994102, "32", "NOW() - INTERVAL 1 DAY", "NOW() + INTERVAL 1 DAY");
        // sku 3: another dept's price only, so the unified price in force wins
        deptPrice(994123, 994193, 994103, "23");
        unifiedPrice(994133, 994103, "33", "NOW() - INTERVAL 1 DAY", "NOW() + INTERVAL 1 DAY");
        // sku 4: the unified price has expired, so the counter price stands; a recently lost customer price is shown
        unifiedPrice(994134, 994104, "34", "NOW() - INTERVAL 9 DAY", "NOW() - INTERVAL 1 DAY");
        sql("INSERT INTO ps_customer_sku_supply_price_log (id, cus_customer_id, ps_sku_id, supply_price, type, failure_time, is_delete) "
                + "VALUES (994141, 994190, 994104, 44, '1', NOW() - INTERVAL 1 HOUR, 0)");

        // SKU 994105 has no ps_sku row, so four results come back. invalidDay 7 reaches back far
        // enough to include the log row that failed an hour ago.
        Map<String, Object> query = Map.of("skuIdList", List.of(994101, 994102, 994103, 994104, 994105), "cusCustomerId", 994190,
                "mdmDeptId", 994191, "supplyPriceType", "1", "invalidDay", 7);
        JSONArray prices = content(post("/api/ps/customer_sku_supply_price/v1/select_customer_sku_supply_price_list",
                Map.of("jsonData", query)), JSONArray.class);

        assertEquals(4, prices.size(), prices::toString);
        // Prices come back at scale 2: 11.111 becomes 11.11 and 22 becomes 22.00. The type gives
        // the source, from 1 for the customer to 4 for the counter price.
        String[][] expected = {{"11.11", "1"}, {"22.00", "2"}, {"33.00", "3"}, {"94.00", "4"}};
        for (int i = 0; i < 4; i++) {
            JSONObject price = find(prices, 994101 + i);
            assertEquals(expected[i][0], price.getBigDecimal("supplyPrice").toPlainString(), price::toString);
            assertEquals(expected[i][1], price.getString("type"));
            assertEquals("S99410" + (i + 1), price.getString("skuCode"));
        }
        // SKU 994104 carries the lost customer price of 44 from the log.
        assertEquals(0, find(prices, 994104).getBigDecimal("invalidSupplyPrice").compareTo(new BigDecimal("44")));
        // SKU 994101 has no log row, so the field is absent.
        assertNull(find(prices, 994101).get("invalidSupplyPrice"));
    }

    private static JSONObject find(JSONArray rows, long skuId) {
        return rows.stream().map(JSONObject.class::cast).filter(r -> r.getLongValue("skuId") == skuId).findFirst().orElseThrow();
    }
}
