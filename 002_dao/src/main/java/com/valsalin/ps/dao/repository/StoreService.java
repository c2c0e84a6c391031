package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.dto.store.QueryStorePermissionDTO;
import com.valsalin.ps.model.dto.store.StoreDTO;
import com.valsalin.ps.model.entity.PsStorePlatform;
import com.valsalin.ps.model.entity.PsStorePlatformAccount;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.model.entity.StorePayTypeSwitch;
import com.valsalin.ps.model.entity.scene.PsScene;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 服务类
 * </p>
 *
 */
public interface StoreService extends IService<Store> {

    /**
     * 查询列表
     *
     * @param storeDTO 店铺
     * @return 店铺列表
     */
    List<Store> queryStoreList(StoreDTO storeDTO);

    /**
     * 查询店铺信息进行数据校验
     *
     * @param storeId 店铺ID
     * @param name    名称
     * @param code    编码
     * @return 店铺信息
     */
    Store checkStore(Long storeId, String name, String code);

    /**
     * 修改保存店铺信息
     *
     * @param store             店铺信息
     * @param storePlatform            平台信息
     * @param storePlatformAccount     店铺平台
     * @param storePayTypeSwitchList   付款配置
     */
    Long saveOrUpdate(Store store, String code, String name, PsStorePlatform storePlatform,
                      List<PsStorePlatformAccount> storePlatformAccount, List<StorePayTypeSwitch> storePayTypeSwitchList);

    /**
     * 修改场景信息
     *
     * @param store 店铺
     * @param scenes 新场景
     * @param sceneIds 原始场景ID
     */
    void updateScene(Store store, List<PsScene> scenes, List<String> sceneIds);

    /**
     * 查询店铺列表(提供权限验证)
     *
     * @param page  分页对象
     * @param store 店铺信息
     * @param list 权限集合
     * @return 列表结果
     */
    IPage<Store> queryPermissionPage(Page<Store> page, QueryStorePermissionDTO store, List<String> list);

    /**
     * 查询店铺列表(提供权限验证,使用层级关系)
     *
     * @param page  分页对象
     * @param store 店铺信息
     * @return 列表
     */
    IPage<Store> queryPermissionPageV2(Page<Store> page, QueryStorePermissionDTO store);

    /**
     * 查询店铺列表(提供权限验证,使用层级关系)
     *
     * @param page  page对象
     * @param map map对象
     * @return 列表
     */
    IPage<Store> queryPermissionPageV3(Page<Store> page, HashMap<String, String> map);


    /**
     * 根据条件查询列表
     */
    IPage<Store> listByPage(Page<Store> page, QueryStorePermissionDTO store);
}
