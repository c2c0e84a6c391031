/*
 * Defines one named thread-pool bean for asynchronous work, with a bounded queue and rejection by
 * exception once it is full.
 */
package com.valsalin.ps.service.config;

import java.util.concurrent.ThreadPoolExecutor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

@Configuration
public class SpuThreadPoolConfig {

    @Bean(name = "psAsyncSpuMall4JExecutor")
    public ThreadPoolTaskExecutor asyncThreadPoolTaskExecutor() {
        // Growth follows ThreadPoolExecutor rules: 10 core threads first, then up to 20 queued
        // tasks, then extra threads up to 20, so with 40 tasks in flight the 41st is rejected.
        ThreadPoolTaskExecutor taskExecutor = new ThreadPoolTaskExecutor();
        // 核心线程数
        taskExecutor.setCorePoolSize(10);
        // 队列最大长度
        taskExecutor.setQueueCapacity(20);
        // 最大线程数
        taskExecutor.setMaxPoolSize(20);
        // 线程池维护线程所允许的空闲时间
        taskExecutor.setKeepAliveSeconds(300);
        // 线程池对拒绝任务（无线程可用）的处理策略
        // 对拒绝task的处理策略，AbortPolicy 丢弃任务，并抛出拒绝执行RejectExecutionExcpetion
        taskExecutor.setRejectedExecutionHandler(new ThreadPoolExecutor.AbortPolicy());
        // The prefix marks these threads in logs and thread dumps.
        taskExecutor.setThreadNamePrefix("spu-mall4j");
        taskExecutor.initialize();
        return taskExecutor;
    }

}
