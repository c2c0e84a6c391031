/*
 * Fronts the system-center remote APIs (menu permissions, store-role links, sensitive columns,
 * user column habits, OSS signed URLs, user accounts and async tasks) plus a Redis-backed
 * dictionary repository. Most methods build a request object, call one injected client and log the
 * request and response at debug level. Failures are handled in one of three ways depending on the
 * method: asserting success so a failed response throws, returning the raw ApiResponse for the
 * caller to inspect, or catching exceptions and only logging them in the task methods. The two
 * thumbnail overloads chain: the size-based one builds a processing string and delegates to the
 * string-based one.
 */
package com.valsalin.ps.service.adapter.sc;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.dao.repository.DictRedisRepository;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.dynamicform.model.dto.TableFunctionType;
import com.valsalin.dynamicform.model.response.SaveDynamicFormDataResponse;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.api.IDictApi;
import com.valsalin.systemcenter.web.sc.api.IMenuApi;
import com.valsalin.systemcenter.web.sc.api.IRoleApi;
import com.valsalin.systemcenter.web.sc.api.ISensitiveColumnApi;
import com.valsalin.systemcenter.web.sc.api.ITaskApi;
import com.valsalin.systemcenter.web.sc.api.IUserApi;
import com.valsalin.systemcenter.web.sc.api.IUserHabitApi;
import com.valsalin.systemcenter.web.sc.api.OssFileApi;
import com.valsalin.systemcenter.web.sc.api.model.vo.file.OssUrlVO;
import com.valsalin.systemcenter.web.sc.api.model.vo.menu.BizMenuDTO;
import com.valsalin.systemcenter.web.sc.api.model.vo.menu.MenuRespDTO;
import com.valsalin.systemcenter.web.sc.api.model.vo.task.TaskDetailDTO;
import com.valsalin.systemcenter.web.sc.api.model.vo.task.TaskSaveDto;
import com.valsalin.systemcenter.web.sc.api.model.vo.user.UserVO;
import com.valsalin.systemcenter.web.sc.model.dto.file.OssFileDTO;
import com.valsalin.systemcenter.web.sc.model.dto.habit.SysTableConfigDto;
import com.valsalin.systemcenter.web.sc.model.dto.permission.UserFunctionPermissionDTO;
import com.valsalin.systemcenter.web.sc.model.dto.role.RoleDTO;
import com.valsalin.systemcenter.web.sc.model.dto.role.StoreRoleRelationDTO;
import com.valsalin.systemcenter.web.sc.model.dto.task.SyncThirdAppTaskDto;
import com.valsalin.systemcenter.web.sc.model.dto.task.TaskStatus;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserStoreDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ScAdapter {
    private static final Logger log = LoggerFactory.getLogger(ScAdapter.class);

    @Autowired
    private ISensitiveColumnApi iSensitiveColumnApi;
    @Autowired
    private IUserHabitApi iUserHabitApi;
    @Autowired
    private OssFileApi ossFileApi;
    @Autowired
    private IMenuApi iMenuApi;
    @Autowired
    private IRoleApi iRoleApi;
    @Autowired
    private IUserApi iUserApi;
    @Autowired
    private ITaskApi taskApi;
    @Autowired
    private IDictApi dictApi;
    /**
     * The only dependency read from a cache rather than through a remote API; it is used solely by
     * selectDictValueList.
     */
    @Autowired
    private DictRedisRepository dictRedisRepository;

    /**
     * 检查当前登录人是否有批采/代发的权限
     */
    public List<UserFunctionPermissionDTO> checkPermission(String loginFrom) {

        // Two QUERY probes are sent in one call: first menu code "WholesaleOrder", then "Order".
        // Both carry the caller's platform, so the remote service checks the same login source for
        // each.
        List<UserFunctionPermissionDTO> userFunctionPermissionDTOList = new ArrayList<>();
        UserFunctionPermissionDTO userFunctionPermissionDTO = new UserFunctionPermissionDTO();
        //查询批采配置
        userFunctionPermissionDTO.setFunctionType(TableFunctionType.QUERY);
        userFunctionPermissionDTO.setMenuCode("WholesaleOrder");
        userFunctionPermissionDTO.setPlatform(loginFrom);
        userFunctionPermissionDTOList.add(userFunctionPermissionDTO);
        UserFunctionPermissionDTO userFunctionPermissionDTO2 = new UserFunctionPermissionDTO();
        //查询代发配置
        userFunctionPermissionDTO2.setFunctionType(TableFunctionType.QUERY);
        userFunctionPermissionDTO2.setMenuCode("Order");
        userFunctionPermissionDTO2.setPlatform(loginFrom);
        userFunctionPermissionDTOList.add(userFunctionPermissionDTO2);

        if (log.isDebugEnabled()) {
            log.debug("调用sc服务，查询当前登录人是否有批采/代发的权限：[{}]", userFunctionPermissionDTOList);
        }
        // Here the list goes through the raw ApiRequest constructor, unlike the other methods,
        // which call setJsonData on a typed request.
        ApiRequest apiRequest = new ApiRequest(userFunctionPermissionDTOList);
        ApiResponse<List<UserFunctionPermissionDTO>> response = iMenuApi.checkPermission(apiRequest);
        // Hutool's Assert throws IllegalArgumentException with the remote description when the
        // call reports failure.
        Assert.isTrue(response.isSuccess(), response.getDesc());
        return response.getContent();
    }

    /**
     * 保存店铺角色权限
     * @param storeId   店铺id
     * @param sysRoleId 店铺角色权限id
     */
    public ApiResponse<RoleDTO> saveStoreRoleRelation(Long storeId, Long sysRoleId) {
        if (log.isDebugEnabled()) {
            log.debug("保存店铺角色权限入参, storeId:{}, sysRoleId:{}", storeId, sysRoleId);
        }
        StoreRoleRelationDTO storeRoleRelationDTO = new StoreRoleRelationDTO();
        storeRoleRelationDTO.setStoreId(storeId);
        storeRoleRelationDTO.setSysRoleId(sysRoleId);
        // The response is returned without a success check, so the caller must test isSuccess
        // itself. The same holds for the delete and sensitive-column methods.
        ApiResponse<RoleDTO> response = iRoleApi.saveStoreRoleRelation(storeRoleRelationDTO);
        if (log.isDebugEnabled()) {
            log.debug("保存店铺角色权限出参:{}", JSON.toJSONString(response));
        }
        return response;
    }

    /**
     * 删除店铺角色权限
     * @param storeId 店铺id
     */
    public ApiResponse<Boolean> deleteStoreRoleRelation(Long storeId) {
        if (log.isDebugEnabled()) {
            log.debug("删除店铺角色权限入参, storeId:{}", storeId);
        }
        StoreRoleRelationDTO storeRoleRelationDTO = new StoreRoleRelationDTO();
        storeRoleRelationDTO.setStoreId(storeId);
        // Only the store id is set; sysRoleId is left empty, so the relation to delete is
        // identified by store alone.
        ApiResponse<Boolean> response = iRoleApi.deleteStoreRoleRelation(storeRoleRelationDTO);
        if (log.isDebugEnabled()) {
            log.debug("删除店铺角色权限出参:{}", JSON.toJSONString(response));
        }
        return response;
    }

    /**
     * 用户敏感列权限查询
     * @param userId userId
     */
    public ApiResponse<Map<String, List<String>>> selectSensitiveColumnByUserId(Long userId) {
        if (log.isDebugEnabled()) {
            log.debug("用户敏感列权限查询入参, userId:{}", userId);
        }
        ApiResponse<Map<String, List<String>>> response = iSensitiveColumnApi.selectSensitiveColumnByUserId(userId);
        if (log.isDebugEnabled()) {
            log.debug("用户敏感列权限查询出参:{}", JSON.toJSONString(response));
        }
        return response;
    }

    /**
     * 用户定制列查询
     *
     * @param userId
     */
    public List<SysTableConfigDto> selectHabitConfig(String tableName, Long userId) {
        if (log.isDebugEnabled()) {
            log.debug("用户定制列查询入参, userId:{}, tableName:{}", userId, tableName);
        }
        // The two trailing arguments are passed as null. The success flag is not inspected before
        // the content is returned.
        ApiResponse<List<SysTableConfigDto>> response = iUserHabitApi.selectHabitConfig(tableName, userId, null, null);
        if (log.isDebugEnabled()) {
            log.debug("用户定制列查询出参:{}", JSON.toJSONString(response));
        }
        return response.getContent();
    }

    /**
     * 生成URL
     *
     * @param urlList
     * @return
     */
    public List<OssUrlVO> generatePreassignedUrl(List<String> urlList) {
        // A null or empty list returns a new empty list without any remote call.
        if (CollUtil.isEmpty(urlList)) {
            return CollUtil.newArrayList();
        }
        ApiRequest<List<String>> apiRequest = new ApiRequest<>();
        apiRequest.setJsonData(urlList);
        ApiResponse<List<OssUrlVO>> response = ossFileApi.generatePreassignedUrl(apiRequest);
        Assert.isTrue(response.isSuccess(), response.getDesc());
        return response.getContent();
    }

    public List<OssUrlVO> generatePreassignedThumbUrl(List<String> urlList, String process) {
        // Same short-circuit as the plain URL method, so an empty list never reaches the thumbnail
        // API.
        if (CollUtil.isEmpty(urlList)) {
            return CollUtil.newArrayList();
        }
        OssFileDTO ossFileDTO = new OssFileDTO();
        ossFileDTO.setProcess(process);
        ossFileDTO.setOssFileList(urlList);

        ApiRequest<OssFileDTO> apiRequest = new ApiRequest<>();
        apiRequest.setJsonData(ossFileDTO);
        ApiResponse<List<OssUrlVO>> response = ossFileApi.generatePreassignedThumbUrl(apiRequest);
        Assert.isTrue(response.isSuccess(), response.getDesc());
        return response.getContent();
    }

    public List<OssUrlVO> generatePreassignedThumbUrl(List<String> imagList, Integer imageWide, Integer imageHigh) {
        // If either dimension is null, both are reset to 100, and a lone supplied value is
        // discarded. For example, (list, 200, null) ends up as 100 by 100.
        if (ObjectUtil.isNull(imageWide) || ObjectUtil.isNull(imageHigh)) {
            imageWide = 100;
            imageHigh = 100;
        }
        // Height comes before width in the string. For example, width 300 and height 200 give
        // "image/resize,m_pad,h_200,w_300".
        String process = "image/resize,m_pad,h_" + imageHigh + ",w_" + imageWide;

        // The empty-list check happens only inside the delegate, after this string has already
        // been built.
        return generatePreassignedThumbUrl(imagList, process);
    }

    /**
     * 创建菜单
     * @param bizMenuList
     */
    public void createBizMenu(List<BizMenuDTO> bizMenuList) {
        // The request is always logged at info level, but the response only at debug. The assert
        // runs after logging, so a failed response is logged before the exception is thrown.
        log.info("创建菜单入参{}", JSON.toJSONString(bizMenuList));
        ApiResponse<JSONObject> response = iMenuApi.createBizMenu(bizMenuList);
        if (log.isDebugEnabled()) {
            log.debug("创建菜单出参{}", JSON.toJSONString(response));
        }
        Assert.isTrue(response.isSuccess(), response.getDesc());
    }

    /**
     * 查询菜单
     * @param bizMenuList
     */
    public MenuRespDTO selectBizMenu(List<BizMenuDTO> bizMenuList) {
        if (log.isDebugEnabled()) {
            log.debug("查询菜单入参{}", JSON.toJSONString(bizMenuList));
        }
        ApiResponse<MenuRespDTO> response = iMenuApi.selectBizMenu(bizMenuList);
        if (log.isDebugEnabled()) {
            log.debug("查询菜单出参{}", JSON.toJSONString(response));
        }
        // Throws on failure only after the response has been logged, so the failing payload shows
        // up in debug output.
        Assert.isTrue(response.isSuccess(), response.getDesc());
        return response.getContent();
    }

    /**
     * The response is logged at debug and again at info, so with debug enabled it appears twice. A
     * failure throws after both log lines.
     */
    public void bindDefaultMallUserStore(UserStoreDTO userStoreDTO) {
        ApiRequest<UserStoreDTO> apiRequest = new ApiRequest<>();
        apiRequest.setJsonData(userStoreDTO);
        log.info("设置默认店铺入参{}", JSON.toJSONString(apiRequest));
        ApiResponse<Boolean> response = iUserApi.bindDefaultMallUserStore(apiRequest);
        if (log.isDebugEnabled()) {
            log.debug("设置默认店铺出参{}", JSON.toJSONString(response));
        }
        log.info("设置默认店铺出参{}", JSON.toJSONString(response));
        Assert.isTrue(response.isSuccess(), response.getDesc());
    }

    /**
     * 查询用户账户信息
     * @param userId
     * @return
     */
    public UserVO getUserAccountInfo(Long userId) {
        // The id is passed directly rather than wrapped in an ApiRequest.
        log.info("查询用户账户信息入参： {}", JSON.toJSONString(userId));
        ApiResponse<UserVO> response = iUserApi.selectUserById(userId);
        if (log.isDebugEnabled()) {
            log.debug("查询用户账户信息出参{}", JSON.toJSONString(response));
        }
        log.info("查询用户账户信息出参{}", JSON.toJSONString(response));
        Assert.isTrue(response.isSuccess(), response.getDesc());
        return response.getContent();
    }

    /**
     * 异步任务明细保存
     * @param detailDTO
     */
    public void saveTaskDetail(TaskDetailDTO detailDTO) {
        if (log.isDebugEnabled()) {
            log.debug("异步任务明细保存入参:{}", JSON.toJSONString(detailDTO));
        }
        // Exceptions are logged and swallowed, and the response's success flag is never read. A
        // failed detail save therefore never reaches the caller.
        try {
            ApiResponse<SaveDynamicFormDataResponse> response = taskApi.saveTaskDetail(detailDTO);
            if (log.isDebugEnabled()) {
                log.debug("异步任务明细保存出参:{}", JSON.toJSONString(response));
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("异步任务明细保存异常:{}", ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * 更新异步任务
     * 更新异步任务总行数
     * @param taskId
     * @param total
     */
    public void updateTask(Long taskId, Long total) {

        // Each call also sets the status to the name of DOING, so recording the total row count
        // always marks the task as in progress.
        TaskSaveDto saveDto = new TaskSaveDto();
        saveDto.setId(taskId);
        saveDto.setTotalRowCount(total);
        saveDto.setStatus(TaskStatus.DOING.name());

        if (log.isDebugEnabled()) {
            log.debug("更新异步任务入参:{}", JSON.toJSONString(saveDto));
        }
        // Errors are logged and swallowed just as in saveTaskDetail, so a failed update does not
        // stop the caller.
        try {
            ApiResponse<SaveDynamicFormDataResponse> response = taskApi.updateTask(saveDto);
            if (log.isDebugEnabled()) {
                log.debug("更新异步任务出参:{}", JSON.toJSONString(response));
            }
        } catch (Exception e) {
            log.error("更新异步任务异常", e);
        }
    }

    /**
     * 从缓存查询字典值列表
     * @param dictCode
     */
    public List<DictValue> selectDictValueList(String dictCode){
       // Reads straight from the Redis repository, with no remote call or logging here.
       return dictRedisRepository.selectDictValueListByCode(dictCode);
    }

    /**
     * 保存第三方应用同步任务信息
     * @param syncThirdAppTaskDto
     */
    public Long saveSyncThirdAppTask(SyncThirdAppTaskDto syncThirdAppTaskDto) {
        // Returns null both when the response reports failure and when the call throws, so callers
        // cannot tell the two apart; a non-null value is the saved task id.
        try {
            ApiResponse<Long> saveResponse = taskApi.saveThirdAppSyncTaskInfo(syncThirdAppTaskDto);
            if (!saveResponse.isSuccess()) {
                return null;
            }
            return saveResponse.getContent();
        } catch (Exception ex) {
            log.error("saveSyncThirdAppTask.Exception", ex);
        }
        return null;
    }
}
