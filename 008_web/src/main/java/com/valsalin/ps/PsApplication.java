package com.valsalin.ps;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * The start of the product service: scans com.valsalin (the service, the stand-ins of stubs/) and
 * maps the MyBatis mappers.
 */
@EnableScheduling
@SpringBootApplication(scanBasePackages = "com.valsalin")
@MapperScan("com.valsalin.ps.dao.mapper")
public class PsApplication {

    public static void main(String[] args) {
        SpringApplication.run(PsApplication.class, args);
    }
}
