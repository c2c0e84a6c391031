// Stand-in for the systemcenter service's API (its server can't be had here): records of systemcenter.json kept in memory.
package com.valsalin.systemcenter.web.sc.stub;

import cn.hutool.core.collection.CollUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.model.enums.OperateType;
import com.valsalin.dynamicform.model.response.SaveDynamicFormDataResponse;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.stubs.StubDataStore;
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
import com.valsalin.systemcenter.web.sc.model.dto.user.UserStoreDTO;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

@Component
public class SystemCenterStub implements IDictApi, IMenuApi, IRoleApi, ISensitiveColumnApi, ITaskApi, IUserApi, IUserHabitApi, OssFileApi {

    private static final String SC = "systemcenter";

    private final StubDataStore store;
    private final String ossBaseUrl;

    public SystemCenterStub(StubDataStore store, @Value("${valsalin.stubs.oss-base-url:http://127.0.0.1:8080/stubs/oss/}") String ossBaseUrl) {
        this.store = store;
        this.ossBaseUrl = ossBaseUrl.endsWith("/") ? ossBaseUrl : ossBaseUrl + "/";
    }

    /** A function is permitted where "menuPermissions" holds its menu code for the platform (or for every platform). */
    @Override
    public ApiResponse<List<UserFunctionPermissionDTO>> checkPermission(ApiRequest<List<UserFunctionPermissionDTO>> request) {
        List<UserFunctionPermissionDTO> asked = request == null ? null : JSON.parseArray(JSON.toJSONString(request.getJsonData()), UserFunctionPermissionDTO.class);
        if (asked == null) {
            return ApiResponse.failed("no functions given");
        }
        asked.forEach(p -> p.setHasPermission(store.records(SC, "menuPermissions").stream().anyMatch(r ->
                Objects.equals(r.getString("menuCode"), p.getMenuCode())
                        && (r.getString("platform") == null || Objects.equals(r.getString("platform"), p.getPlatform())))));
        return ApiResponse.success(asked);
    }

    @Override
    public ApiResponse<JSONObject> createBizMenu(List<BizMenuDTO> bizMenuList) {
        if (bizMenuList == null) {
            return ApiResponse.failed("no menus given");
        }
        JSONObject result = new JSONObject();
        List<Long> ids = new ArrayList<>();
        for (BizMenuDTO menu : bizMenuList) {
            if (menu.getOperateType() == OperateType.UPDATE) {
                JSONObject kept = byId("menus", menu.getId());
                if (kept == null) {
                    return ApiResponse.failed("menu not found: " + menu.getId());
                }
                ((JSONObject) JSON.toJSON(menu)).forEach((k, v) -> {
                    if (v != null) {
                        kept.put(k, v);
                    }
                });
                ids.add(menu.getId());
            } else {
                if (StringUtils.isBlank(menu.getMenuName())) {
                    return ApiResponse.failed("menu name is required");
                }
                if (menu.getIsDelete() == null) {
                    menu.setIsDelete(0);
                }
                ids.add(store.save(SC, "menus", menu));
            }
        }
        result.put("ids", ids);
        return ApiResponse.success(result);
    }

    /** The menus not deleted, under each name asked for. */
    @Override
    public ApiResponse<MenuRespDTO> selectBizMenu(List<BizMenuDTO> bizMenuList) {
        if (bizMenuList == null) {
            return ApiResponse.failed("no menus given");
        }
        Map<String, List<MenuRespDTO.Menu>> menuMap = new LinkedHashMap<>();
        for (BizMenuDTO asked : bizMenuList) {
            menuMap.put(asked.getMenuName(), store.find(SC, "menus", r -> Objects.equals(r.getString("menuName"), asked.getMenuName())
                    && !Objects.equals(r.getInteger("isDelete"), 1), MenuRespDTO.Menu.class));
        }
        MenuRespDTO resp = new MenuRespDTO();
        resp.setMenuMap(menuMap);
        return ApiResponse.success(resp);
    }

    /** A store has one role: the relation replaces the store's earlier one. */
    @Override
    public ApiResponse<RoleDTO> saveStoreRoleRelation(StoreRoleRelationDTO dto) {
        if (dto == null || dto.getStoreId() == null || dto.getSysRoleId() == null) {
            return ApiResponse.failed("store and role are required");
        }
        JSONObject role = byId("roles", dto.getSysRoleId());
        if (role == null) {
            return ApiResponse.failed("role not found: " + dto.getSysRoleId());
        }
        store.records(SC, "storeRoleRelations").removeIf(r -> Objects.equals(r.getLong("storeId"), dto.getStoreId()));
        store.save(SC, "storeRoleRelations", dto);
        return ApiResponse.success(role.toJavaObject(RoleDTO.class));
    }

    @Override
    public ApiResponse<Boolean> deleteStoreRoleRelation(StoreRoleRelationDTO dto) {
        if (dto == null || dto.getStoreId() == null) {
            return ApiResponse.failed("store is required");
        }
        return ApiResponse.success(store.records(SC, "storeRoleRelations").removeIf(r -> Objects.equals(r.getLong("storeId"), dto.getStoreId())));
    }

    @Override
    public ApiResponse<Map<String, List<String>>> selectSensitiveColumnByUserId(Long userId) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        store.records(SC, "sensitiveColumns").stream().filter(r -> Objects.equals(r.getLong("userId"), userId))
                .forEach(r -> out.computeIfAbsent(r.getString("tableName"), k -> new ArrayList<>()).add(r.getString("columnName")));
        return ApiResponse.success(out);
    }

    @Override
    public ApiResponse<SaveDynamicFormDataResponse> saveTaskDetail(TaskDetailDTO detail) {
        if (detail == null || detail.getSysTaskId() == null) {
            return ApiResponse.failed("task id is required");
        }
        store.save(SC, "taskDetails", detail);
        return ApiResponse.success(new SaveDynamicFormDataResponse());
    }

    /** Updates a kept task, or keeps it if it is new. */
    @Override
    public ApiResponse<SaveDynamicFormDataResponse> updateTask(TaskSaveDto task) {
        if (task == null || task.getId() == null) {
            return ApiResponse.failed("task id is required");
        }
        JSONObject kept = byId("tasks", task.getId());
        if (kept == null) {
            store.save(SC, "tasks", task);
        } else {
            kept.put("totalRowCount", task.getTotalRowCount());
            kept.put("status", task.getStatus());
        }
        return ApiResponse.success(new SaveDynamicFormDataResponse());
    }

    @Override
    public ApiResponse<Long> saveThirdAppSyncTaskInfo(SyncThirdAppTaskDto task) {
        return task == null ? ApiResponse.failed("no task given") : ApiResponse.success(store.save(SC, "thirdAppSyncTasks", task));
    }

    @Override
    public ApiResponse<Boolean> bindDefaultMallUserStore(ApiRequest<UserStoreDTO> request) {
        UserStoreDTO dto = request == null ? null : request.getJsonData();
        if (dto == null || dto.getCusStoreId() == null) {
            return ApiResponse.failed("store is required");
        }
        store.save(SC, "defaultUserStores", dto);
        return ApiResponse.success(Boolean.TRUE);
    }

    @Override
    public ApiResponse<UserVO> selectUserById(Long userId) {
        UserVO user = store.first(SC, "users", "id", userId, UserVO.class);
        return user == null ? ApiResponse.failed("user not found: " + userId) : ApiResponse.success(user);
    }

    /** The user's own columns for the table, else the table's default columns (records without userId). */
    @Override
    public ApiResponse<List<SysTableConfigDto>> selectHabitConfig(String tableName, Long userId, String option1, String option2) {
        List<SysTableConfigDto> own = habits(tableName, userId);
        return ApiResponse.success(own.isEmpty() ? habits(tableName, null) : own);
    }

    @Override
    public ApiResponse<List<OssUrlVO>> generatePreassignedUrl(ApiRequest<List<String>> request) {
        List<String> paths = request == null ? null : request.getJsonData();
        return paths == null ? ApiResponse.failed("no files given") : ApiResponse.success(urls(paths, null));
    }

    @Override
    public ApiResponse<List<OssUrlVO>> generatePreassignedThumbUrl(ApiRequest<OssFileDTO> request) {
        OssFileDTO dto = request == null ? null : request.getJsonData();
        return dto == null || dto.getOssFileList() == null ? ApiResponse.failed("no files given") : ApiResponse.success(urls(dto.getOssFileList(), dto.getProcess()));
    }

    private List<OssUrlVO> urls(List<String> paths, String process) {
        return paths.stream().map(path -> {
            OssUrlVO vo = new OssUrlVO();
            vo.setUrl(path);
            if (StringUtils.isNotBlank(path)) {
                String full = path.startsWith("http://") || path.startsWith("https://") ? path : ossBaseUrl + StringUtils.removeStart(path, "/");
                vo.setIntactUrl(StringUtils.isBlank(process) ? full : full + (full.contains("?") ? "&" : "?") + "x-oss-process=" + process);
            }
            return vo;
        }).collect(Collectors.toList());
    }

    private List<SysTableConfigDto> habits(String tableName, Long userId) {
        return store.find(SC, "habitConfigs", r -> Objects.equals(r.getString("tableName"), tableName)
                && Objects.equals(r.getLong("userId"), userId), SysTableConfigDto.class);
    }

    private JSONObject byId(String set, Long id) {
        return store.records(SC, set).stream().filter(r -> id != null && Objects.equals(r.getLong("id"), id)).findFirst().orElse(null);
    }
}
