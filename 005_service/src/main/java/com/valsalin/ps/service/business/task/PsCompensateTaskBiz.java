/*
 * Records failed outbound HTTP calls as compensation tasks and replays them later. saveTask builds
 * a task row carrying the URL, payload, method type and failure reason, and persists it.
 * retryProdTask and retryTask load pending tasks by type code, resend each one, and parse the
 * reply as a Mall4j response entity. A successful reply deletes the task; a failed reply or an
 * exception bumps the task's retry count and stores the reason. Each task is handled inside its
 * own try block, so one failing task does not stop the rest of the batch.
 */
package com.valsalin.ps.service.business.task;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.http.HttpRequest;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.dao.repository.impl.PsCompensateTaskServiceImpl;
import com.valsalin.ps.dao.repository.impl.SpuServiceImpl;
import com.valsalin.ps.model.dto.mall4j.Mall4jServerResponseEntity;
import com.valsalin.ps.model.dto.mall4j.SpuForMallFourJDTO;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.task.PsCompensateTask;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 商品补偿任务 服务类
 * </p>
 */
@Service
public class PsCompensateTaskBiz {

    private static final Logger log = LoggerFactory.getLogger(PsCompensateTaskBiz.class);

    @Autowired
    private IdSequenceGenerator idSequence;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private PsCompensateTaskServiceImpl taskService;

    @Autowired
    private SpuServiceImpl spuService;

    /**
     * 保存任务
     *
     * @param type 类型
     * @param url 路径
     * @param param 参数
     * @param sourceId 来源ID
     * @param reason 失败原因
     * @param methodType 请求方式类型
     */
    public void saveTask(Integer type, String url, String param, String sourceId, String reason,
        Integer methodType) {
        PsCompensateTask mallTask = new PsCompensateTask();
        mallTask.setType(type);
        mallTask.setUrl(url);
        mallTask.setSourceId(sourceId);
        mallTask.setParam(param);
        mallTask.setFailReason(reason);
        mallTask.setMethodType(methodType);
        // The id comes from the sequence generator keyed by the entity class, so it is set before
        // the row is inserted.
        mallTask.setId(idSequence.generateId(PsCompensateTask.class));
        baseDaoInitialService.initialInsertBaseDaoSystemValue(mallTask);
        taskService.saveTask(mallTask);
    }

    /**
     * 重试商品推送
     */
    public void retryProdTask() {
        // 获取推送任务
        List<Integer> types = new ArrayList<>();
        // Type 1 is the only type retried here; its param is later parsed as a JSON array of SPU
        // DTOs, so other types would not fit this method.
        types.add(1);
        List<PsCompensateTask> taskList = taskService.selectTaskByTypes(types);
        if (CollUtil.isNotEmpty(taskList)) {
            for (PsCompensateTask task : taskList) {
                try {
                    // 发起请求
                    String res = sendHttpRequest(task.getUrl(), task.getParam());
                    if (log.isInfoEnabled()) {log.info("推送商城补偿任务出参:{}", res);}
                    // fastjson returns null for a null or empty body, so the isSuccess call then
                    // throws and the catch below records the task as failed.
                    Mall4jServerResponseEntity<Void> response = JSON.parseObject(res, Mall4jServerResponseEntity.class);
                    if (response.isSuccess()) {
                        // 删除任务
                        updateTask(true, task);
                        // 修改商品状态
                        List<SpuForMallFourJDTO> spuForMallFourJDTOS = JSON.parseArray(task.getParam(), SpuForMallFourJDTO.class);
                        // The product codes from the replayed payload identify which local SPUs
                        // were pushed, e.g. a param holding two DTOs yields two codes.
                        List<String> codeList = spuForMallFourJDTOS.stream().map(SpuForMallFourJDTO::getPsProdCode).collect(Collectors.toList());
                        List<Spu> spuList = spuService.selectSpuByCodes(codeList);
                        // Codes with no matching SPU are dropped silently; only the ids of SPUs
                        // that were found get their push status updated.
                        if (CollUtil.isNotEmpty(spuList)) {
                            List<Long> ids = spuList.stream().map(BaseDo::getId).collect(Collectors.toList());
                            spuService.updateSpuPushMall4JStatus(ids);
                        }
                    } else {
                        // 记录失败原因
                        task.setFailReason(null != response.getMsg() ? response.getMsg() : res);
                        updateTask(false, task);
                    }
                } catch (Exception e) {
                    if (log.isErrorEnabled()) {log.error("推送商城失败任务id={}错误原因={}", task.getId(), e.getMessage());}
                    // Some exceptions carry no message, so toString, which at least gives the
                    // class name, is used as the reason.
                    task.setFailReason(null != e.getMessage() ? e.getMessage() : e.toString());
                    updateTask(false, task);
                }
            }
        }
    }

    /**
     * 重试其他补偿任务
     */
    public void retryTask() {
        // 获取补偿任务
        List<Integer> types = new ArrayList<>();
        types.add(2);
        types.add(3);
        types.add(4);
        List<PsCompensateTask> taskList = taskService.selectTaskByTypes(types);
        if (CollUtil.isNotEmpty(taskList)) {
            for (PsCompensateTask task : taskList) {
                try {
                    // A methodType of 1 sends the param as a POST body; any other value sends a
                    // GET to the URL alone and ignores the param. A null methodType fails on
                    // unboxing and lands in the catch.
                    String res;
                    // 根据请求方式类型推送请求
                    if (task.getMethodType() == 1) {
                        // 发起post请求
                        res = sendHttpRequest(task.getUrl(), task.getParam());
                    } else {
                        // 发起get请求
                        res = sendGetHttpRequest(task.getUrl());
                    }
                    if (log.isInfoEnabled()) {log.info("推送商城补偿任务出参:{}", res);}
                    Mall4jServerResponseEntity<Void> response = JSON.parseObject(res, Mall4jServerResponseEntity.class);
                    if (response.isSuccess()) {
                        updateTask(true, task);
                    } else {
                        // 记录失败原因
                        task.setFailReason(null != response.getMsg() ? response.getMsg() : res);
                        updateTask(false, task);
                    }
                } catch (Exception e) {
                    if (log.isErrorEnabled()) {log.error("推送商城失败任务id={}错误原因={}", task.getId(), e.getMessage());}
                    task.setFailReason(null != e.getMessage() ? e.getMessage() : e.toString());
                    updateTask(false, task);
                }
            }
        }
    }


    /**
     * 更改任务状态
     *
     * @param isSuccess 是否成功
     * @param task 任务
     */
    private void updateTask(boolean isSuccess, PsCompensateTask task) {
        // Removing the row on success keeps the task from being selected again, while a failed
        // task stays with its count raised. updateById also writes the failReason that the caller
        // set just before.
        if (isSuccess) {
            // 删除任务
            taskService.removeById(task.getId());
        } else {
            // 设置任务失败次数+1
            task.setTimes(task.getTimes() + 1);
            taskService.updateById(task);
        }
    }

    /**
     * 发送post请求
     */
    private String sendHttpRequest(String url, String param) {
        // The HTTP status is not checked here; callers decide success only by parsing the returned
        // body.
        return HttpRequest.post(url)
                .header("Content-Type", "application/json")
                .body(param)
                .execute()
                .body();
    }

    /**
     * 发送 GET 请求
     */
    private String sendGetHttpRequest(String url) {
        // The GET request sends no body or content type, only the URL with whatever query string
        // it already holds.
        return HttpRequest.get(url)
                .execute()
                .body();
    }
}
