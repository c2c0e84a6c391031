/*
 * Wraps the master-data service clients and two Redis repositories behind one Spring component, so
 * other services get plain values instead of raw responses. Most remote methods build a query DTO,
 * wrap it in an ApiRequest when the client needs that, and log the request and response as JSON at
 * debug level. They then use Spring Assert, which throws IllegalArgumentException when a response
 * is unsuccessful, and return the content. Some methods also reject null content, while others
 * return it unchecked, so callers must know which kind they call. The dictionary and
 * system-parameter lookups read Redis through repositories and make no remote call.
 */
package com.valsalin.ps.service.adapter;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.valsalin.dynamicform.dao.repository.DictRedisRepository;
import com.valsalin.dynamicform.dao.repository.SynTableRedisRepository;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.CauseDeptApi;
import com.valsalin.mdm.api.CompanyApi;
import com.valsalin.mdm.api.DistrictCountriesApi;
import com.valsalin.mdm.api.LogisticsCompanyApi;
import com.valsalin.mdm.api.MdmPlatformApi;
import com.valsalin.mdm.api.ProductGroupApi;
import com.valsalin.mdm.api.SalesmanApi;
import com.valsalin.mdm.api.SalesmanBrandApi;
import com.valsalin.mdm.api.ShopRenovationApi;
import com.valsalin.mdm.api.SystemConfigApi;
import com.valsalin.mdm.api.UserApi;
import com.valsalin.mdm.api.model.vo.causedept.CauseDeptVO;
import com.valsalin.mdm.api.model.vo.districtcountries.DistrictCountriesVO;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsCompanyPlatformVO;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformVO;
import com.valsalin.mdm.api.model.vo.renovation.MdmProductGroupVO;
import com.valsalin.mdm.api.model.vo.renovation.ShopRenovationVO;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanVO;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.mdm.api.model.vo.user.UserVO;
import com.valsalin.mdm.model.dto.MdmPlatformBatchQueryDTO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptStatusDTO;
import com.valsalin.mdm.model.dto.districtcountries.DistrictCountriesDTO;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsQueryDTO;
import com.valsalin.mdm.model.dto.renovation.QueryShopRenovationDTO;
import com.valsalin.mdm.model.dto.salesman.BrandDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanBrandSaveDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanQueryDTO;
import com.valsalin.mdm.model.dto.systemconfig.SystemConfigDTO;
import com.valsalin.mdm.model.dto.user.UserDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.service.util.HttpRequestUtil;

import jakarta.annotation.Resource;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * @description 基础档案服务调用
 */
@Component
public class MdmAdapter {

    private static final Logger log = LoggerFactory.getLogger(MdmAdapter.class);

    private final HttpRequestUtil httpRequestUtil;

    /**
     * Spring passes HttpRequestUtil in through the constructor, but the clients below are
     * field-injected after construction, so none of them can be used inside this constructor.
     */
    public MdmAdapter(HttpRequestUtil httpRequestUtil) {

        this.httpRequestUtil = httpRequestUtil;
    }

    @Autowired
    private DistrictCountriesApi districtCountriesApi;
    @Autowired
    private SalesmanBrandApi salesmanBrandApi;
    @Autowired
    private SystemConfigApi systemConfigApi;
    @Autowired
    private SalesmanApi salesmanApi;
    @Autowired
    private CauseDeptApi causeDeptApi;
    @Resource
    private ShopRenovationApi shopRenovationApi;
    @Resource
    private CompanyApi companyApi;
    @Resource
    private ProductGroupApi productGroupApi;
    @Resource
    private LogisticsCompanyApi logisticsCompanyApi;
    @Resource
    private UserApi userApi;
    @Autowired
    private SynTableRedisRepository synTableRedisRepository;
    @Autowired
    private MdmPlatformApi mdmPlatformApi;
    @Autowired
    private DictRedisRepository dictRedisRepository;

    /**
     * 查询用户
     *
     * @param userId 用户id
     * @return 用户详情
     */
    public UserVO queryUserByUserId(Long userId) {
        // Only the id is set, so the remote service looks the user up by that id alone.
        UserDTO userDTO = new UserDTO();
        userDTO.setId(userId);
        ApiRequest<UserDTO> apiRequest = new ApiRequest<>();
        apiRequest.setJsonData(userDTO);
        // The isDebugEnabled guard keeps the JSON serialization of the DTO from running when debug
        // logging is off.
        if (log.isDebugEnabled()) {
            log.debug("调用基础服务，查询员工信息{}", JSON.toJSONString(userDTO));
        }
        ApiResponse<UserVO> apiResponse = userApi.queryDetail(apiRequest);
        if (log.isDebugEnabled()) {
            log.debug("查询员工信息参数返回,{}", JSON.toJSONString(apiResponse));
        }
        // On an unsuccessful response this throws IllegalArgumentException whose message is the
        // service's description; a successful response with null content is returned as null.
        Assert.isTrue(apiResponse.isSuccess(), apiResponse.getDesc());
        return apiResponse.getContent();
    }

    /**
     * 查询国家名称
     */
    public String selectDistrictCountries(Long countriesId) {
        // Resolves one country id to its name and fails instead of returning null when nothing is
        // found.
        log.info("调用服务获取国籍名称countriesId={}", countriesId);

        ApiRequest<DistrictCountriesDTO> districtCountriesDTOApiRequest = new ApiRequest<>();

        DistrictCountriesDTO dto = new DistrictCountriesDTO();
        dto.setId(countriesId);
        districtCountriesDTOApiRequest.setJsonData(dto);

        // 根据国家id获取国籍名称
        ApiResponse<DistrictCountriesVO> districtCountriesVOApiResponse = districtCountriesApi.queryDistrictCountriesById(districtCountriesDTOApiRequest);
        Assert.isTrue(districtCountriesVOApiResponse.isSuccess(), districtCountriesVOApiResponse.getDesc());
        // ObjectUtils.isNotEmpty on a plain object amounts to a null check, so a successful call
        // with no content throws here rather than at getCname below.
        Assert.isTrue(ObjectUtils.isNotEmpty(districtCountriesVOApiResponse.getContent()), "获取国籍名称失败,请联系系统管理员！");
        return districtCountriesVOApiResponse.getContent().getCname();
    }

    /**
     * 批量查询国家名称
     */
    public List<DistrictCountriesVO> selectDistrictCountries(List<Long> countriesIds) {
        // Batch overload: all ids go out in one request through setIds instead of setId.
        log.info("调用服务批量获取国籍名称countriesIds={}", countriesIds);

        ApiRequest<DistrictCountriesDTO> districtCountriesDTOApiRequest = new ApiRequest<>();

        DistrictCountriesDTO dto = new DistrictCountriesDTO();
        dto.setIds(countriesIds);
        districtCountriesDTOApiRequest.setJsonData(dto);
        ApiResponse<List<DistrictCountriesVO>> districtCountriesVOApiResponse = districtCountriesApi.queryDistrictCountriesByIds(districtCountriesDTOApiRequest);
        Assert.isTrue(districtCountriesVOApiResponse.isSuccess(), districtCountriesVOApiResponse.getDesc());
        // The Collection cast selects the Collection overload of Assert.notEmpty, which rejects
        // both null and an empty list; ids with no matches therefore throw instead of returning an
        // empty list.
        Assert.notEmpty((Collection<?>) districtCountriesVOApiResponse.getContent(), "获取国籍数据失败,请联系系统管理员！");
        return districtCountriesVOApiResponse.getContent();
    }

    /**
     * 根据keyCode 查询参数配置
     */
    public SystemConfigVO queryBySystemConfigKeyCode(String keyCode) {
        // This client takes the DTO directly, without an ApiRequest wrapper.
        SystemConfigDTO systemConfigDTO = new SystemConfigDTO();
        systemConfigDTO.setKeyCode(keyCode);
        if (log.isDebugEnabled()) {
            log.debug("调用基础服务，查询系统配置参数为{}", keyCode);
        }
        ApiResponse<SystemConfigVO> apiResponse = systemConfigApi.queryBySystemConfigKeyCode(systemConfigDTO);
        if (log.isDebugEnabled()) {
            log.debug("查询系统配置参数返回,{}", JSON.toJSONString(apiResponse));
        }
        // Content is returned unchecked, so an unknown keyCode may reach the caller as null.
        Assert.isTrue(apiResponse.isSuccess(), apiResponse.getDesc());
        return apiResponse.getContent();
    }

    /**
     * 新增负责全品牌
     */
    public void saveFullBrand(List<Brand> salesmanBrandList) {
        if (log.isDebugEnabled()) {
            log.debug("调用基础服务，新增负责全品牌salesmanBrandList：{}", salesmanBrandList);
        }
        // Each Brand entity is mapped to a BrandDTO by BeanConvertUtil, and the whole list is sent
        // in one save request.
        List<BrandDTO> brandVOS = BeanConvertUtil.convertList(salesmanBrandList, BrandDTO.class);
        SalesmanBrandSaveDTO salesmanBrandSaveDTO = new SalesmanBrandSaveDTO();
        salesmanBrandSaveDTO.setBrands(brandVOS);
        ApiResponse<Void> voidApiResponse = salesmanBrandApi.saveFullBrand(salesmanBrandSaveDTO);
        if (log.isDebugEnabled()) {
            log.debug("新增负责全品牌参数返回,{}", JSON.toJSONString(voidApiResponse));
        }
        // Returns nothing; the only signal of failure is the exception thrown on an unsuccessful
        // response.
        Assert.isTrue(voidApiResponse.isSuccess(), voidApiResponse.getDesc());
    }

    /**
     * 根据品牌id信息，获取品牌行销人员列表
     */
    public List<SalesmanVO> queryMarketingList(SalesmanDTO salesmanDTO) {
        // The DTO is serialized for logging before setIsRepeat changes it, so the logged input
        // shows the caller's original value.
        if (log.isDebugEnabled()) {
            log.debug("调用基础服务查询品牌行销人员入参：{}", JSON.toJSONString(salesmanDTO));
        }
        // 排查掉重复行销人员
        salesmanDTO.setIsRepeat(0);
        // setIsRepeat(0) just above writes to the caller's own DTO, so any value the caller set is
        // overwritten and the change stays visible after this returns.
        ApiResponse<List<SalesmanVO>> response = salesmanApi.queryByBrandIds(salesmanDTO);
        if (log.isDebugEnabled()) {
            log.debug("调用基础服务查询品牌行销人员出参：{}", JSON.toJSONString(response));
        }
        Assert.isTrue(response.isSuccess(), "调用基础服务查询品牌行销人员失败！{}" + response.getDesc());
        // Only null content is rejected; an empty list passes through, so brand ids with no
        // marketers give [] and a missing list throws.
        if (ObjectUtil.isNotNull(response.getContent())) {
            return response.getContent();
        }
        throw new IllegalArgumentException("调用基础服务查询品牌行销人员失败");
    }

    /**
     * 批量查询业务员
     */
    public List<SalesmanVO> querySalesmanBatch(List<Long> ids) {
        if (log.isDebugEnabled()) {
            log.debug("调用基础服务查询业务员入参：{}", JSON.toJSONString(ids));
        }
        // Ids go through setIds in one ApiRequest, so all salesmen are fetched in a single remote
        // call.
        SalesmanDTO salesmanDTO = new SalesmanDTO();
        salesmanDTO.setIds(ids);
        ApiRequest<SalesmanDTO> apiRequest = new ApiRequest<>();
        apiRequest.setJsonData(salesmanDTO);
        ApiResponse<List<SalesmanVO>> response = salesmanApi.querySalesmanBatch(apiRequest);
        if (log.isDebugEnabled()) {
            log.debug("调用基础服务查询业务员出参：{}", JSON.toJSONString(response));
        }
        Assert.isTrue(response.isSuccess(), "调用基础服务查询品牌业务员！{}" + response.getDesc());
        // As with the brand query, null content throws while an empty list is returned unchanged.
        if (ObjectUtil.isNotNull(response.getContent())) {
            return response.getContent();
        }
        throw new IllegalArgumentException("调用基础服务查询品牌业务员失败");
    }

    /**
     * 部门批量查询方法
     */
    public List<CauseDeptVO> queryDeptAllList(List<Long> deptIds) {
        // Only the id list is set on the status DTO before the call.
        CauseDeptStatusDTO causeDeptStatusDTO = new CauseDeptStatusDTO();
        causeDeptStatusDTO.setIds(deptIds);
        ApiRequest<CauseDeptStatusDTO> apiRequest = new ApiRequest<>();
        apiRequest.setJsonData(causeDeptStatusDTO);

        ApiResponse<List<CauseDeptVO>> apiResponse = causeDeptApi.queryDeptAllList(apiRequest);
        Assert.isTrue(apiResponse.isSuccess(), apiResponse.getDesc());
        // No null check on content, so callers must handle a null department list themselves.
        return apiResponse.getContent();
    }


    /**
     * 查询基础数据参数
     */
    public String selectMdmSystemConfig(String key) {
        // Reads the parameter from Redis through SynTableRedisRepository instead of calling the
        // remote config service, and logs key and value at info level.
        if (log.isInfoEnabled()) {
            log.info("调用基础服务,查询基础配置参key,{}", key);
        }
        String value = synTableRedisRepository.getSystemParameter(key);
        if (log.isInfoEnabled()) {
            log.info("调用基础服务,查询基础配置出参,{}", value);
        }
        // The repository result is returned as is; a missing key is not turned into an exception
        // here.
        return value;
    }

    /**
     * 查询【基础档案】服务 查询spu是否被装修店铺引用
     */
    public List<ShopRenovationVO> queryRenovationByShopId(QueryShopRenovationDTO dto) {
        if (log.isDebugEnabled()) {
            log.debug("调用[基础档案]服务 查询装修店铺是否引用spu入参：{}", JSON.toJSONString(dto));
        }
        ApiRequest<QueryShopRenovationDTO> apiRequest = new ApiRequest<>();
        // The caller's DTO is wrapped without copying, so it is sent exactly as built by the
        // caller.
        apiRequest.setJsonData(dto);
        ApiResponse<List<ShopRenovationVO>> response = shopRenovationApi.queryByShopId(apiRequest);
        if (log.isDebugEnabled()) {
            log.debug("调用[基础档案]服务 查询装修店铺是否引用spu出参：{}", JSON.toJSONString(response));
        }
        Assert.isTrue(response.isSuccess(), "调用[基础档案]服务 查询装修店铺是否引用spu！{}" + response.getDesc());
        // Null content throws, but an empty list is returned, so callers can treat [] as "not
        // referenced".
        if (ObjectUtil.isNotNull(response.getContent())) {
            return response.getContent();
        }
        throw new IllegalArgumentException("调用[基础档案]服务 查询装修店铺是否引用spu失败！");
    }

    /**
     * 查询【基础档案】服务 查询店铺sku是否被装修商品组引用 skuId
     */
    public List<MdmProductGroupVO> queryRenovationProductGroupByShopId(QueryShopRenovationDTO dto) {
        if (log.isDebugEnabled()) {
            log.debug("调用[基础档案]服务 查询店铺sku是否被装修商品组引用入参：{}", JSON.toJSONString(dto));
        }
        ApiRequest<QueryShopRenovationDTO> apiRequest = new ApiRequest<>();
        // Same request shape as the shop renovation query, but sent to the product group client.
        apiRequest.setJsonData(dto);
        ApiResponse<List<MdmProductGroupVO>> response = productGroupApi.queryByShopId(apiRequest);
        if (log.isDebugEnabled()) {
            log.debug("调用[基础档案]服务 查询店铺sku是否被装修商品组引用出参：{}", JSON.toJSONString(response));
        }
        Assert.isTrue(response.isSuccess(), "调用[基础档案]服务 查询店铺sku是否被装修商品组引用！{}" + response.getDesc());
        // Null content throws; an empty list means no product group matched.
        if (ObjectUtil.isNotNull(response.getContent())) {
            return response.getContent();
        }
        throw new IllegalArgumentException("调用[基础档案]服务 查询店铺sku是否被装修商品组引用失败！");
    }

    /**
     * 通过关键词集合查询关联店铺
     */
    public Map<String, List<Long>> querySearchKeysRelatedStoreIds(List<String> searchKeys) {
        if (log.isDebugEnabled()) {
            log.debug("调用[基础档案]服务 通过关键词集合查询关联店铺入参：{}", JSON.toJSONString(searchKeys));
        }
        // The search keys are sent as a bare list, without a DTO or ApiRequest, and the result
        // maps each key string to a list of store ids.
        ApiResponse<Map<String, List<Long>>> response = shopRenovationApi.querySearchKeysRelatedStoreIds(searchKeys);
        if (log.isDebugEnabled()) {
            log.debug("调用[基础档案]服务 通过关键词集合查询关联店铺出参：{}", JSON.toJSONString(response));
        }
        Assert.isTrue(response.isSuccess(), "调用[基础档案]服务 通过关键词集合查询关联店铺失败！{}" + response.getDesc());
        // Null content throws; an empty map is returned unchanged.
        if (ObjectUtil.isNotNull(response.getContent())) {
            return response.getContent();
        }
        throw new IllegalArgumentException("调用[基础档案]服务 通过关键词集合查询关联店铺失败！");
    }

    /**
     * 根据品牌id查询品牌负责人
     */
    public SalesmanVO queryBrandDirector(Long brandId) {
        if (log.isDebugEnabled()) {
            log.debug("调用[基础档案]服务 查询品牌负责人入参 brandId：{}", brandId);
        }
        ApiRequest<SalesmanQueryDTO> apiRequest = new ApiRequest<>();
        // Only brandId is set on the query DTO.
        SalesmanQueryDTO dto = new SalesmanQueryDTO();
        dto.setBrandId(brandId);
        apiRequest.setJsonData(dto);
        ApiResponse<SalesmanVO> response = salesmanApi.queryBrandDirector(apiRequest);
        if (log.isDebugEnabled()) {
            log.debug("调用[基础档案]服务 查询品牌负责人出参：{}", JSON.toJSONString(response));
        }
        Assert.isTrue(response.isSuccess(), "调用[基础档案]服务 查询品牌负责人！{}" + response.getDesc());
        // Content is not checked, so a brand without a director can come back as null.
        return response.getContent();
    }


    /**
     * 根据平台id查询平台信息
     */
    public List<MdmPlatformVO> queryPlatformByIds(List<Long> platformIds) {

        // The id list itself is not logged here.
        log.info("调用基础服务查询平台档案信息");

        MdmPlatformBatchQueryDTO mdmPlatformBatchQueryDTO = new MdmPlatformBatchQueryDTO();
        mdmPlatformBatchQueryDTO.setPlatformIdList(platformIds);
        ApiResponse<List<MdmPlatformVO>> response = mdmPlatformApi.queryList(mdmPlatformBatchQueryDTO);
        // The failure message is fixed text and does not include the response description.
        Assert.isTrue(response.isSuccess(), "调用基础服务查询平台档案信息失败！");
        return response.getContent();
    }

    /**
     * 查询品牌负责人品牌
     */
    public List<Long> queryRetainBrandBySalesmanIds(List<Long> salesmanIds) {

        if (log.isDebugEnabled()) {
            log.debug("查询品牌负责人品牌：{}", JSON.toJSONString(salesmanIds));
        }
        // The salesman ids go to the client directly, without an ApiRequest wrapper.
        ApiResponse<List<Long>> response = salesmanBrandApi.queryRetainBrandBySalesmanIds(salesmanIds);
        if (log.isDebugEnabled()) {
            log.debug("查询品牌负责人品牌出参：{}", JSON.toJSONString(response));
        }
        // The info log runs whatever the debug level, so with debug enabled the same response is
        // logged twice.
        log.info("查询品牌负责人品牌出参：{}", JSON.toJSONString(response));
        // On success the content is returned without a null check.
        Assert.isTrue(response.isSuccess(), "调用查询品牌负责人品牌失败！");
        return response.getContent();
    }

    /**
     * 查询mdm物流公司和平台相关数据
     *
     * @param mdmLogisticCompanyIds 物流公司id
     */
    public List<LogisticsCompanyPlatformVO> queryLogisticCompanyAndPlatformRel(List<Long> mdmLogisticCompanyIds) {

        if (log.isDebugEnabled()) {
            log.debug("查询mdm物流公司和平台相关数据入参：{}", JSON.toJSONString(mdmLogisticCompanyIds));
        }
        LogisticsQueryDTO logisticsQueryDTO = new LogisticsQueryDTO();
        // The logistics company ids are set as the type-id filter on the query DTO.
        logisticsQueryDTO.setLogisticsCompanyTypeIdList(mdmLogisticCompanyIds);
        // The DTO is wrapped through the ApiRequest constructor instead of setJsonData.
        ApiResponse<List<LogisticsCompanyPlatformVO>> response = logisticsCompanyApi.queryLogisticsCompanyPlatform(new ApiRequest<>(logisticsQueryDTO));
        if (log.isDebugEnabled()) {
            log.debug("查询mdm物流公司和平台相关数据出参：{}", JSON.toJSONString(response));
        }
        log.info("查询mdm物流公司和平台相关数据出参：{}", JSON.toJSONString(response));
        // Content is returned unchecked, so callers may get null on success.
        Assert.isTrue(response.isSuccess(), "调用查询mdm物流公司和平台相关数据失败！");
        return response.getContent();
    }

    /**
     * 查询mdm物流公司和平台相关数据，按物流公司类型id分组
     */
    public Map<Long, List<LogisticsCompanyPlatformVO>> queryLogisticCompanyAndPlatformRelMap(List<Long> mdmLogisticCompanyIds) {

        // A null or empty id list returns a new mutable HashMap without any remote call.
        if (CollUtil.isEmpty(mdmLogisticCompanyIds)) {
            return Maps.newHashMap();
        }

        List<LogisticsCompanyPlatformVO> logisticsCompanyPlatformVOS = queryLogisticCompanyAndPlatformRel(mdmLogisticCompanyIds);

        // A null or empty result also gives an empty map, so callers never receive null from this
        // method.
        if (CollUtil.isEmpty(logisticsCompanyPlatformVOS)) {
            return Maps.newHashMap();
        }

        // Groups by logistics company type id while keeping encounter order inside each list, e.g.
        // VOs a(1), b(1), c(2) become {1=[a,b], 2=[c]}; Collectors.groupingBy throws
        // NullPointerException if any VO has a null type id.
        return logisticsCompanyPlatformVOS.stream().collect(Collectors.groupingBy(LogisticsCompanyPlatformVO::getLogisticsCompanyTypeId));

    }

    /**
     * 查询字典值
     *
     * @param districtCountryId 字典值
     * @param dictCode          字典编码
     */

    public String selectDictValue(String districtCountryId, String dictCode) {
        log.info("获取字典值名称districtCountryId={}，dictCode={}", districtCountryId, dictCode);
        // The repository gets dictCode first as the group code and districtCountryId second as the
        // value code, the reverse of this method's parameter order.
        DictValue dictValue = dictRedisRepository.selectByGroupCodeValueCode(dictCode, districtCountryId);
        // A missing dictionary entry throws instead of returning null, so callers always get a
        // name or an exception.
        if (null != dictValue) {
            return dictValue.getName();
        }
        throw new IllegalArgumentException("获取字典值名称失败");
    }

    /**
     * 根据字典组编码获取字典
     */
    public List<DictValue> selectDictByCode(String dictCode) {
        // Reads the whole dictionary group from Redis, with no remote call.
        List<DictValue> dictValues = dictRedisRepository.selectDictValueListByCode(dictCode);
        if (log.isDebugEnabled()) {
            // The ternary logs null for an empty or missing list, so nothing is serialized when
            // there is nothing to show.
            log.debug("字段组查询出参:{}", CollectionUtils.isNotEmpty(dictValues) ? JSON.toJSONString(dictValues) : null);
        }
        // Both null and an empty list throw, so a returned list always has at least one entry.
        if (CollectionUtils.isEmpty(dictValues)) {
            throw new IllegalArgumentException("根据字典组编码获取字典失败");
        }
        return dictValues;
    }
}
