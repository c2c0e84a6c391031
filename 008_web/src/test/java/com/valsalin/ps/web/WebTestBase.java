package com.valsalin.ps.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The running service on the port of the test profile, against the MariaDB and Redis of .ci/services and the
 * stand-in data of stubs/data. Tests put in their own rows (ids from 990000 up) and clear them.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@ActiveProfiles("test")
public abstract class WebTestBase {

    /** A signed-in back-office user. */
    protected static final Map<String, String> ADMIN = Map.of("X-User-Id", "9001", "X-User-Name", "admin",
            "X-Company-Id", "1", "X-Depart-Id", "301");

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    /** POSTs a JSON body with the given headers and returns the ApiResponse as JSON. */
    protected JSONObject post(String path, Object body, Map<String, String> headers) {
        return JSON.parseObject(rest.postForObject(path, entity(body, headers), String.class));
    }

    /** A JSON body with the given headers. */
    protected static HttpEntity<String> entity(Object body, Map<String, String> headers) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setContentType(MediaType.APPLICATION_JSON);
        headers.forEach(httpHeaders::set);
        return new HttpEntity<>(JSON.toJSONString(body), httpHeaders);
    }

    /** Runs the export handler bean through the export door of the stand-in engine; the sheet of the .xlsx it answers. */
    protected Sheet exportSheet(String handler, Object query, Map<String, String> headers) throws IOException {
        ResponseEntity<byte[]> answer = rest.postForEntity("/stubs/excel/export/" + handler, entity(query, headers), byte[].class);
        assertEquals(200, answer.getStatusCode().value(), answer::toString);
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(answer.getBody()))) {
            return book.getSheetAt(0);
        }
    }

    protected JSONObject post(String path, Object body) {
        return post(path, body, Map.of());
    }

    /** The content of a successful answer. */
    protected static <T> T content(JSONObject answer, Class<T> type) {
        assertTrue(answer.getBooleanValue("success"), () -> "failed: " + answer);
        return answer.getObject("content", type);
    }

    /** Runs statements, e.g. to put in or clear the rows of a test. */
    protected void sql(String... statements) {
        for (String statement : statements) {
            jdbc.execute(statement);
        }
    }
}
