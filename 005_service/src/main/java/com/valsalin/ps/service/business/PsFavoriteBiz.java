/*
 * Records, cancels and queries product favourites per store, keeping one PsFavorite row per store,
 * SPU and owner and writing a PsFavoriteDetails log row each time save or batchCancel changes a
 * row. save, and the select-all path of batchCancel, pick the owner id from the login info: the
 * employee id when the store's type equals StoreTypeEnum.ONE, otherwise the customer id.
 * queryOperateDetail first turns the name and code filters into fuzzy or exact lists. It then
 * loads the matching favourites, pages their log rows and joins each log back to its favourite for
 * the customer name and code. handleFavorite narrows an SPU query to the current user's favourites
 * in one store.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.search.SearchCondition;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.user.UserVO;
import com.valsalin.ps.api.model.vo.PsFavoriteVO;
import com.valsalin.ps.dao.repository.PsFavoriteDetailsService;
import com.valsalin.ps.dao.repository.PsFavoriteService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.enums.PsFavouriteTypeEnum;
import com.valsalin.ps.model.dto.enums.StoreTypeEnum;
import com.valsalin.ps.model.dto.favourite.PsFavoriteDTO;
import com.valsalin.ps.model.dto.favourite.QueryFavouriteLogDetailDTO;
import com.valsalin.ps.model.dto.page.PageResult;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.ps.model.entity.PsFavorite;
import com.valsalin.ps.model.entity.PsFavoriteDetails;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.util.BeanConvertUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 商品收藏 服务类
 * </p>
 */
@Component("psFavoriteBiz")
@RequiredArgsConstructor
@Slf4j
public class PsFavoriteBiz {

    private final PsFavoriteService favoriteService;

    private final BaseDaoInitialService baseDaoInitialService;

    /**
     * Supplies ids for new favourite rows; save passes Store.class as the key.
     */
    private final IdSequenceGenerator idSequence;

    private final GateWayWebAuthService gateWayWebAuthService;

    private final PsFavoriteDetailsService psFavoriteDetailsService;

    private final StoreService storeService;

    private final SpuService spuService;

    private final MdmAdapter mdmAdapter;


    /**
     * 收藏
     * @param dto 收藏对象
     */
    public Long save(PsFavoriteDTO dto) {
        // Both ids are required up front because the store and SPU are loaded by id to fill the
        // store name and SPU code; hutool's Assert throws IllegalArgumentException with the given
        // message.
        Assert.notNull(dto.getStoreId(), "店铺id不得为空");
        Assert.notNull(dto.getSpuId(), "spuId不得为空");

        LoginUserInfo currentLoginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();

        //查询店铺
        Store store = storeService.getById(dto.getStoreId());

        // The code and name stay empty strings when the user lookup below returns null, so the row
        // is still saved with just the id.
        Long customerId = null;
        String customerCode = "";
        String customerName = "";

        // For stores of type ONE the favourite is owned by the employee id and named from the user
        // record; for any other store type the customer fields of the login info are used as they
        // are.
        if (StoreTypeEnum.ONE.getCode().equals(store.getStoreType())) {
            // 用户id
            customerId = currentLoginUserInfo.getEmployeeId();
            // 获取用户信息
            UserVO userVO = mdmAdapter.queryUserByUserId(customerId);

            if (userVO != null) {
                customerCode = userVO.getCode();
                customerName = userVO.getName();
            }
        } else {
            // 用户id
            customerId = currentLoginUserInfo.getCustomerId();
            // 用户编码
            customerCode = currentLoginUserInfo.getCustomerCode();
            // 用户名称
            customerName = currentLoginUserInfo.getCustomerName();
        }
        // At most one row per store, SPU and owner is expected, so a second save for the same
        // triple updates that row instead of inserting another.
        PsFavorite psFavorite = favoriteService.getOne(Wrappers.lambdaQuery(PsFavorite.class)
                .eq(PsFavorite::getStoreId, dto.getStoreId())
                .eq(PsFavorite::getSpuId, dto.getSpuId())
                .eq(PsFavorite::getCusCustomerId, customerId));
        if (psFavorite != null) {
            //更新默认属性
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(psFavorite);
            // An existing row takes its type from the dto, so the same call can re-favourite or
            // set another type; a new row below is always FAVOURITE regardless of dto.getType().
            psFavorite.setType(dto.getType());

            //保存
            favoriteService.saveOrUpdate(psFavorite);

            //保存条日志
            PsFavoriteDetails psFavoriteDetails = new PsFavoriteDetails(psFavorite);
            // The log row is built from the saved favourite, so it records the type just set, and
            // it gets its own insert system values.
            baseDaoInitialService.initialInsertBaseDaoSystemValue(psFavoriteDetails);
            psFavoriteDetailsService.save(psFavoriteDetails);

            return psFavorite.getId();
        }

        //保存实体
        psFavorite = new PsFavorite();

        // Properties are copied first so the owner fields, store name, id and type set afterwards
        // override anything the dto carried.
        BeanConvertUtil.copyProperties(dto, psFavorite);

        psFavorite.setId(idSequence.generateId(Store.class));
        psFavorite.setType(PsFavouriteTypeEnum.FAVOURITE.getCode());

        //初始化默认属性
        baseDaoInitialService.initialInsertBaseDaoSystemValue(psFavorite);

        //获取冗余店铺名称
        psFavorite.setStoreName(store.getName());
        // 用户编码
        psFavorite.setCusCustomerCode(customerCode);
        // 用户id
        psFavorite.setCusCustomerId(customerId);
        // 用户名称
        psFavorite.setCusCustomerName(customerName);
        //获取冗余spu编码
        Spu spu = spuService.getById((Serializable) dto.getSpuId());
        // The SPU code is stored on the favourite alongside the store name so list queries need no
        // join.
        psFavorite.setSpuCode(spu.getCode());

        //保存
        favoriteService.save(psFavorite);
        //保存条日志
        PsFavoriteDetails psFavoriteDetails = new PsFavoriteDetails(psFavorite);
        baseDaoInitialService.initialInsertBaseDaoSystemValue(psFavoriteDetails);
        psFavoriteDetailsService.save(psFavoriteDetails);

        return psFavorite.getId();

    }


    /**
     * Delegates to the repository, which builds the per-SPU counts from the dto filters.
     */
    public List<PsFavoriteVO> queryFavoriteNum(PsFavoriteDTO dto) {
        return favoriteService.queryFavoriteNum(dto);
    }

    /***
     * 查询收藏操作明细
     */
    public PageResult queryOperateDetail(QueryFavouriteLogDetailDTO dto) {
        //转换字段
        covertSearchCondition(dto);
        // 1. 查询符合条件的收藏列表
        List<PsFavorite> favorites = favoriteService.queryLogDetail(dto);
        // With no matching favourites an empty page with total 0 is returned, which also keeps
        // getOperateLog from ever receiving an empty id list.
        if (CollUtil.isEmpty(favorites)) {
            return new PageResult(dto.getPageNum(), dto.getPageSize(), 0L);
        }
        List<Long> favIds = favorites.stream().map(BaseDo::getId).collect(Collectors.toList());
        Map<Long, PsFavorite> favIdFavMap = favorites.stream().collect(Collectors.toMap(BaseDo::getId, it -> it));


        // 2.根据收藏id查询收藏操作日志
        Page<PsFavoriteDetails> operateLogs = getOperateLog(favIds, dto);

        // Paging info comes from the log query, not the favourite query, so the total counts log
        // rows; the long values are narrowed to int.
        PageResult pages = new PageResult((int) operateLogs.getCurrent(), (int) operateLogs.getSize(), operateLogs.getTotal());
        List<PsFavoriteVO> resultList = new ArrayList<>();
        for (PsFavoriteDetails favLog : operateLogs.getRecords()) {
            PsFavoriteVO psFavoriteVO = new PsFavoriteVO();
            psFavoriteVO.setId(favLog.getId());
            psFavoriteVO.setCreateTime(favLog.getCreateTime());
            // A log whose favourite is missing from the map falls back to an empty PsFavorite,
            // giving null name and code rather than a NullPointerException.
            PsFavorite favorite = favIdFavMap.getOrDefault(favLog.getPsFavoriteId(), new PsFavorite());
            psFavoriteVO.setCusCustomerName(favorite.getCusCustomerName());
            psFavoriteVO.setCusCustomerCode(favorite.getCusCustomerCode());
            psFavoriteVO.setType(favLog.getType());
            resultList.add(psFavoriteVO);
        }
        return pages.setData(resultList);
    }

    /**
     * Pages log rows of the given favourites, filtered by type list and an inclusive createTime
     * range, newest first; e.g. only beginTime set adds just the lower bound.
     */
    private Page<PsFavoriteDetails> getOperateLog(List<Long> favIds, QueryFavouriteLogDetailDTO dto) {
        Page<PsFavoriteDetails> page = new Page<>(dto.getPageNum(), dto.getPageSize());
        LambdaQueryWrapper<PsFavoriteDetails> queryWrapper = Wrappers.lambdaQuery(PsFavoriteDetails.class)
                .in(PsFavoriteDetails::getPsFavoriteId, favIds);
        if (CollUtil.isNotEmpty(dto.getTypeList())) {
            queryWrapper.in(PsFavoriteDetails::getType, dto.getTypeList());
        }
        if (null != dto.getBeginTime()) {
            queryWrapper.ge(PsFavoriteDetails::getCreateTime, dto.getBeginTime());
        }
        if (null != dto.getEndTime()) {
            queryWrapper.le(PsFavoriteDetails::getCreateTime, dto.getEndTime());
        }
        queryWrapper.orderByDesc(PsFavoriteDetails::getCreateTime);
        return psFavoriteDetailsService.page(page, queryWrapper);
    }

    /**
     * 筛选收藏商品时，设置当前用户在该店铺收藏的spu列表
     * @param spuQueryDTO
     */
    public void handleFavorite(SpuQueryV2DTO spuQueryDTO) {
        // Only an explicit TRUE triggers the filter; null or false leaves the query's SPU id list
        // untouched.
        if (Boolean.TRUE.equals(spuQueryDTO.getIsFavourite())) {
            LoginUserInfo currentLoginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
            // Favourites here are looked up by the login user id, not the employee or customer id
            // used by save.
            List<Long> spuList = favoriteService.getSpuListByUserIdAndStoreId(currentLoginUserInfo.getUserId(), spuQueryDTO.getPsStoreId());
            spuQueryDTO.setSpuIdList(spuList);
        }
    }

    /***
     * 查询店铺收藏明细
     */
    public List<PsFavoriteVO> queryStoreFavDetail(PsFavoriteDTO dto) {
        LoginUserInfo currentLoginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        // The caller's cusCustomerId is always replaced with the logged-in customer id, so the
        // result covers only the current customer's favourites.
        dto.setCusCustomerId(currentLoginUserInfo.getCustomerId());
        return favoriteService.queryStoreFavDetail(dto);
    }

    public void batchCancel(PsFavoriteDTO jsonData) {
        List<PsFavorite> list = new ArrayList<>();
        // The select-all path matches by the store's owner id, as in save. The ids path matches
        // rows owned by either the customer id or the employee id.
        if (Boolean.TRUE.equals(jsonData.getIsAllCheck())) {
            // 全选时，参数store_id不得为空
            Assert.notNull(jsonData.getStoreId(), "全选时，店铺id不得为空");
            LoginUserInfo currentLoginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
            Store store = storeService.getById(jsonData.getStoreId());
            // A missing store falls back to the customer id, as for any store type other than ONE.
            Long customerId = store != null && StoreTypeEnum.ONE.getCode().equals(store.getStoreType())
                    ? currentLoginUserInfo.getEmployeeId() : currentLoginUserInfo.getCustomerId();
            // Only rows currently marked FAVOURITE are loaded, so already-cancelled rows get no
            // new log entry.
            list = favoriteService.list(Wrappers.lambdaUpdate(PsFavorite.class)
                    .eq(PsFavorite::getCusCustomerId, customerId)
                    .eq(PsFavorite::getStoreId, jsonData.getStoreId())
                    .eq(PsFavorite::getType, PsFavouriteTypeEnum.FAVOURITE.getCode())
            );
        } else {
            Assert.notEmpty(jsonData.getIds(), "ids不得为空");
            LoginUserInfo currentLoginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
            // 收藏人id：客户id或员工id（自营店铺以员工id收藏）
            List<Long> ownerIds = new ArrayList<>();
            // With neither id present the list stays empty and nothing is updated or logged.
            if (currentLoginUserInfo.getCustomerId() != null) {
                ownerIds.add(currentLoginUserInfo.getCustomerId());
            }
            if (currentLoginUserInfo.getEmployeeId() != null) {
                ownerIds.add(currentLoginUserInfo.getEmployeeId());
            }
            if (CollUtil.isNotEmpty(ownerIds)) {
                list = favoriteService.list(Wrappers.lambdaUpdate(PsFavorite.class)
                        .in(PsFavorite::getId, jsonData.getIds())
                        .in(PsFavorite::getCusCustomerId, ownerIds)
                        .eq(PsFavorite::getType, PsFavouriteTypeEnum.FAVOURITE.getCode())
                );
            }

        }

        // 逐条标记取消并生成操作记录
        List<PsFavoriteDetails> details = new ArrayList<>();
        // The type is set before the log row is built so each log records CANCEL.
        for (PsFavorite favorite : list) {
            favorite.setType(PsFavouriteTypeEnum.CANCEL.getCode());
            PsFavoriteDetails psFavoriteDetails = new PsFavoriteDetails(favorite);
            baseDaoInitialService.initialInsertBaseDaoSystemValue(psFavoriteDetails);
            details.add(psFavoriteDetails);
        }
        // Favourite rows are updated first, then all log rows are inserted in one batch.
        favoriteService.saveOrUpdateBatch(list);
        psFavoriteDetailsService.saveBatch(details);

    }
    private void covertSearchCondition(QueryFavouriteLogDetailDTO dto) {
        // Matches a newline not preceded by a backslash, so an escaped "\\n" does not split the
        // input.
        String regex = "(?<!\\\\)\n";
        // 用户名称 用户编码
        if (dto == null) {return;}
        {
            if (StrUtil.isNotBlank(dto.getCusCustomerName())) {
                /**
                 * 以\n分割
                 * 有效结果数量为1  说明需要模糊搜索
                 * 不满足  说明精确搜索
                 */
                String[] split = dto.getCusCustomerName().split(regex);
                // One part means fuzzy search on space-separated words, e.g. "abc def" gives
                // like-list [abc, def]; two or more lines, e.g. "abc\ndef", give the exact list
                // [abc, def]. Trailing empty parts are dropped by split, so "abc\n" is fuzzy.
                if (split.length == 1) {
                    // Splitting on a single space keeps empty strings for repeated spaces, e.g. "a
                    // b" gives [a, "", b].
                    String[] likeSplit = split[0].split(" ");
                    List<String> likeCusCustomerNameList = new ArrayList<>(Arrays.asList(likeSplit));
                    dto.setLikeCusCustomerNameList(likeCusCustomerNameList);
                } else {
                    dto.setCusCustomerNameList(Arrays.asList(split));
                }
            }
            // Same fuzzy-or-exact rule as for the name, applied to the customer code.
            if (StrUtil.isNotBlank(dto.getCusCustomerCode())) {
                /**
                 * 以\n分割
                 * 有效结果数量为1  说明需要模糊搜索
                 * 不满足  说明精确搜索
                 */
                String[] split = dto.getCusCustomerCode().split(regex);
                if (split.length == 1) {
                    String[] likeSplit = split[0].split(" ");
                    List<String> likeCusCustomerCodeList = new ArrayList<>(Arrays.asList(likeSplit));
                    dto.setLikeCusCustomerCodeList(likeCusCustomerCodeList);
                } else {
                    dto.setCusCustomerCodeList(Arrays.asList(split));
                }
            }
        }
    }

    /**
     * Builds the like-list field name from a column name, e.g. "cusCustomerName" becomes
     * "likeCusCustomerNameList"; an empty column name throws StringIndexOutOfBoundsException at
     * charAt(0).
     */
    private String getLikeFieldName(SearchCondition item) {
        String camelCase = item.getColumnName();
        // 确保第一个字符大写
        char firstChar = Character.toUpperCase(camelCase.charAt(0));
        camelCase = firstChar + camelCase.substring(1);
        return "like" + camelCase + "List";
    }

    /**
     * Sets the named dto field by reflection to the comma-split search value, e.g. "a,b" becomes
     * [a, b]; a missing field or a type mismatch is only logged at info and the dto keeps its old
     * value.
     */
    private void setValueByAttributeName(String attributeName, QueryFavouriteLogDetailDTO dto, SearchCondition item) {
        try {
            // 使用反射设置对应的属性值
            Field field = QueryFavouriteLogDetailDTO.class.getDeclaredField(attributeName);
            field.setAccessible(true);
            field.set(dto, Arrays.asList(item.getSearchValue().split(",")));
        } catch (Exception e) {
            log.info("[商品收藏] 赋值dto报错, e:{}", ExceptionUtils.getMessage(e));
        }
    }


    /**
     * Sets the raw search string on the named field, so the field must accept a String; otherwise
     * the reflective set fails and is only logged.
     */
    private void setValueByGeOrLeAttributeName(String attributeName, QueryFavouriteLogDetailDTO dto, SearchCondition item) {
        try {
            // 使用反射设置对应的属性值
            Field field = QueryFavouriteLogDetailDTO.class.getDeclaredField(attributeName);
            field.setAccessible(true);
            field.set(dto, item.getSearchValue());
        } catch (Exception e) {
            log.info("[商品收藏查询] 赋值dto报错, e:{}", ExceptionUtils.getMessage(e));
        }
    }

    /**
     * 判断商品是否被指定用户收藏
     * @param psStoreId
     * @param userId
     * @param spuId
     * @return
     */
    public boolean spuIsFavourited(Long psStoreId, Long userId, Long spuId) {
        // Matches by creator id rather than cusCustomerId and only FAVOURITE rows; LIMIT 1 makes
        // getOne see at most one row even when several match.
        PsFavorite one = favoriteService.getOne(Wrappers.lambdaQuery(PsFavorite.class).eq(PsFavorite::getStoreId, psStoreId).eq(PsFavorite::getSpuId, spuId).eq(PsFavorite::getCreateUserId, userId).eq(PsFavorite::getType, PsFavouriteTypeEnum.FAVOURITE.getCode()).last("LIMIT 1"));
        return one != null;
    }
}
