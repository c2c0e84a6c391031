/*
 * Manages customer supply-price approval forms: saving drafts with their customer and SKU lines,
 * checking prices and validity ranges, submitting to an OA workflow with a generated Excel
 * attachment, deleting, cancelling, and listing or counting forms. save takes Redis locks, checks
 * customers and prices through checkCustomerParam, checkSupplyPriceParam and
 * checkSupplyPriceValidity, then writes the form through saveApproval. On submit it calls
 * createOaFlow, which fills the detail rows with cost and profit figures in
 * buildExcelDataAndApprovalInfo, renders and uploads the workbook, and builds the OA form in
 * getOaParam. Form status gates the steps: in-approval or approved forms only take remark edits,
 * only to-submit or rejected forms can be deleted, and only in-approval forms can be cancelled
 * back to to-submit.
 */
package com.valsalin.ps.service.business;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.TemplateExportParams;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.pinyin.PinyinUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Maps;
import com.valsalin.cus.model.dto.customer.CustomerQueryInfoDTO;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.BigDecimalUtil;
import com.valsalin.mdm.api.model.vo.causedept.CauseDeptVO;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanVO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDTO;
import com.valsalin.ps.dao.repository.BrandService;
import com.valsalin.ps.dao.repository.PsCustomerApprovalService;
import com.valsalin.ps.dao.repository.PsCustomerApprovalSkuService;
import com.valsalin.ps.dao.repository.PsCustomerSkuSupplyPriceService;
import com.valsalin.ps.dao.repository.PsCustomerSupplyPriceApprovalService;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SkuSupplyPriceService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.model.dto.enums.CustomerSupplyPriceEnum;
import com.valsalin.ps.model.dto.enums.InnerLogTypeEnum;
import com.valsalin.ps.model.dto.enums.IsDeleteEnums;
import com.valsalin.ps.model.dto.enums.SkuSupplyPriceStatusEnums;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.sku.InteriorSkuDTO;
import com.valsalin.ps.model.dto.sku.QueryComposeSkuDTO;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.CustomerApprovalDTO;
import com.valsalin.ps.model.dto.supplyprice.CustomerApprovalSkuDTO;
import com.valsalin.ps.model.dto.supplyprice.CustomerDTO;
import com.valsalin.ps.model.dto.supplyprice.CustomerSupplyPriceApprovalDTO;
import com.valsalin.ps.model.dto.supplyprice.CustomerSupplyPriceOaFormDTO;
import com.valsalin.ps.model.dto.supplyprice.PsCustomerApprovalSkuDTO;
import com.valsalin.ps.model.dto.supplyprice.QuerySkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.supplyprice.SaveCustomerSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.supplyprice.SaveCustomerSupplyPriceApprovalDTO;
import com.valsalin.ps.model.dto.supplyprice.SaveSupplyPriceApprovalDTO;
import com.valsalin.ps.model.dto.supplyprice.SupplyPriceApprovalCheckDTO;
import com.valsalin.ps.model.dto.supplyprice.TableCountDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.PsCustomerApproval;
import com.valsalin.ps.model.entity.PsCustomerApprovalSku;
import com.valsalin.ps.model.entity.PsCustomerSkuSupplyPrice;
import com.valsalin.ps.model.entity.PsCustomerSupplyPriceApproval;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.SkuSupplyPrice;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.cus.CusAdapter;
import com.valsalin.ps.service.adapter.oa.OaAdapter;
import com.valsalin.ps.service.adapter.org.OrgAdapter;
import com.valsalin.ps.service.adapter.org.OrgDepartment;
import com.valsalin.ps.service.adapter.sg.SgStorageQueryAdapter;
import com.valsalin.ps.service.config.ConstantPropertiesUtil;
import com.valsalin.ps.service.util.AcquireBillNoUtil;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.ps.service.util.FileUploadUtil;
import com.valsalin.ps.service.util.PsRedisLockUtil;
import com.valsalin.ps.service.util.TimeSlotUtil;
import com.valsalin.sg.basic.api.model.vo.storage.SgBStorageCostVo;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * @Description: 客户供货价操作审批单
 */
@Service
public class PsCustomerSupplyPriceApprovalBiz {

    private static final Logger log = LoggerFactory.getLogger(PsCustomerSupplyPriceApprovalBiz.class);

    @Autowired
    private SkuService skuService;

    @Autowired
    private PsCustomerSupplyPriceApprovalService psCustomerSupplyPriceApprovalService;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private IdSequenceGenerator idSequence;

    @Autowired
    private AcquireBillNoUtil acquireBillNoUtil;

    @Autowired
    private CusAdapter cusAdapter;

    @Autowired
    private PsCustomerSkuSupplyPriceService psCustomerSkuSupplyPriceService;

    @Autowired
    private PsCustomerApprovalBiz psCustomerApprovalBiz;

    @Autowired
    private PsCustomerApprovalService psCustomerApprovalService;

    @Autowired
    private PsCustomerApprovalSkuBiz psCustomerApprovalSkuBiz;

    @Autowired
    private PsCustomerApprovalSkuService psCustomerApprovalSkuService ;

    @Autowired
    private SkuBarCodeService skuBarCodeService;

    @Autowired
    private SkuBiz skuBiz;

    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;

    @Autowired
    private FileUploadUtil fileUploadUtil;

    /**
     * Supplies warehouse cost prices by SKU code; used for plain rows in bulk and again per child
     * SKU for compose products.
     */
    @Autowired
    private SgStorageQueryAdapter sgStorageQueryAdapter;

    @Autowired
    private OaAdapter oaAdapter;

    @Autowired
    private BrandService brandService;

    @Autowired
    private SpuService spuService;

    /**
     * Used for department lookups, marketing staff per brand, and the system config that sets
     * price decimal places for the detail view.
     */
    @Autowired
    private MdmAdapter mdmAdapter;

    @Autowired
    private OrgAdapter orgAdapter;

    /**
     * Resolves the child SKUs and quantities of a compose SPU, which drive the summed cost price
     * in buildExcelDataAndApprovalInfo.
     */
    @Autowired
    private ComposeSkuBiz composeSkuBiz;

    /**
     * Loads standard supply prices, read only for type TWO forms to fill the pc/df price columns
     * and the fallback dfPrice.
     */
    @Autowired
    private SkuSupplyPriceService skuSupplyPriceService;

    /**
     * 保存客户供货价审批单，并提交审批
     *
     * @param request
     * @return
     */
    public ApiResponse<SaveSupplyPriceApprovalDTO> save(ApiRequest<SaveCustomerSupplyPriceApprovalDTO> request) {
        // Every lock taken below is recorded in two parallel lists, lockKeyList and lockList, and
        // the finally block releases them by shared index. Any new lock must be added to both
        // lists in the same order.
        SaveCustomerSupplyPriceApprovalDTO customerSupplyPriceApprovalDTO = request.getJsonData();
        List<String> lockKeyList = new ArrayList<>();
        List<RedisReentrantLock> lockList = new ArrayList<>();
        try {
            // Takes one lock per distinct SKU id, so two saves that touch the same SKU cannot
            // interleave. distinct() keeps a SKU that appears on several lines from being locked
            // twice. The second argument is the busy message passed to PsRedisLockUtil.
            List<Long> skuIdList = customerSupplyPriceApprovalDTO.getCustomerSkuSupplyPriceList().stream().map(SaveCustomerSkuSupplyPriceDTO::getPsSkuId).distinct().collect(Collectors.toList());
            for (Long skuId : skuIdList) {
                String lockKey = "ps:supply_price_approval:save:" + skuId;
                RedisReentrantLock lock = PsRedisLockUtil.lock(lockKey, "审批单商品用正在被操作，请稍后重试！");
                lockKeyList.add(lockKey);
                lockList.add(lock);
            }
            // An existing form also locks its own id, so concurrent saves or submits of the same
            // form are kept apart. A new form has no id yet, so only the SKU locks apply.
            if (customerSupplyPriceApprovalDTO.getId() != null) {
                String lockKey = "ps:supply_price_approval:submit:" + customerSupplyPriceApprovalDTO.getId();
                RedisReentrantLock lock = PsRedisLockUtil.lock(lockKey, "审批单正在被操作，请稍后重试！");
                lockKeyList.add(lockKey);
                lockList.add(lock);
            }

            //检查参数
            List<CustomerVO> customerVOS = checkCustomerParam(customerSupplyPriceApprovalDTO.getCusCustomerIdList());
            // A non-empty result lists SKU/customer pairs whose validity ranges overlap pending
            // prices or other approval forms. An empty result means the checks passed, or that the
            // form is already in approval and was not checked.
            List<SupplyPriceApprovalCheckDTO> approvalCheckDTOS = checkSupplyPriceParam(customerSupplyPriceApprovalDTO, customerVOS);

            SaveSupplyPriceApprovalDTO insertCustomerSupplyPriceApprovalDTO = new SaveSupplyPriceApprovalDTO();
            insertCustomerSupplyPriceApprovalDTO.setId(customerSupplyPriceApprovalDTO.getId());
            //校验结果返参
            if (CollUtil.isNotEmpty(approvalCheckDTOS)) {
                insertCustomerSupplyPriceApprovalDTO.setSkuList(approvalCheckDTOS);
                return ApiResponse.success(insertCustomerSupplyPriceApprovalDTO);
            }
            //需要新的的客户
            List<Long> newCusCustomerIdList = new ArrayList<>();
            // For a new form every requested customer counts as new. For an existing form the list
            // is replaced below by a diff against the stored customers.
            if (customerSupplyPriceApprovalDTO.getId() == null) {
                newCusCustomerIdList = customerSupplyPriceApprovalDTO.getCusCustomerIdList();
            }
            //需要删除的客户
            List<Long> removeCusCustomerIdList = new ArrayList<>();
            //审批单处理
            PsCustomerSupplyPriceApproval psCustomerSupplyPriceApproval = new PsCustomerSupplyPriceApproval();
            if (customerSupplyPriceApprovalDTO.getId() != null) {
                psCustomerSupplyPriceApproval = psCustomerSupplyPriceApprovalService.getById(customerSupplyPriceApprovalDTO.getId());
                Assert.notNull(psCustomerSupplyPriceApproval, "审批单不存在");
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(psCustomerSupplyPriceApproval);
                //只保存备注
                if (CustomerSupplyPriceEnum.ApprovalStatusEnum.APPROVAL_ING.getValue().equals(psCustomerSupplyPriceApproval.getStatus())
                        || CustomerSupplyPriceEnum.ApprovalStatusEnum.APPROVAL.getValue().equals(psCustomerSupplyPriceApproval.getStatus())) {
                    // Once a form is in approval or approved, only remarks on the form and its
                    // lines are saved and logged. The method then returns before customers, lines
                    // or status can change.
                    saveApprovalRemark(psCustomerSupplyPriceApproval, customerSupplyPriceApprovalDTO);
                    InnerLog.addLog(psCustomerSupplyPriceApproval.getId(), "客户供货价审批单保存", SupplyPriceTypeEnums.ONE.getCode().equals(customerSupplyPriceApprovalDTO.getType()) ? InnerLogTypeEnum.CUSTOMER_SUPPLY_PRICE_APPROVAL.getCode() : InnerLogTypeEnum.CUSTOMER_SUPPLY_PRICE_VIRTUAL_APPROVAL.getCode(), null, "保存");

                    return ApiResponse.success(insertCustomerSupplyPriceApprovalDTO);
                }
                // Diffs stored customers against requested ones. For example, stored [1,2] and
                // requested [2,3] give new [3] and removed [1]. Both lists feed saveApproval, so
                // unchanged customers are neither re-added nor removed.
                List<Long> customerIdList = psCustomerApprovalService.list(new QueryWrapper<PsCustomerApproval>().lambda().eq(PsCustomerApproval::getPsCustomerSupplyPriceApprovalId, customerSupplyPriceApprovalDTO.getId())).stream().map(PsCustomerApproval::getCusCustomerId).distinct().collect(Collectors.toList());
                newCusCustomerIdList = customerSupplyPriceApprovalDTO.getCusCustomerIdList().stream().filter(s -> !customerIdList.contains(s)).collect(Collectors.toList());
                removeCusCustomerIdList = customerIdList.stream().filter(s -> !customerSupplyPriceApprovalDTO.getCusCustomerIdList().contains(s)).collect(Collectors.toList());
            } else {
                // A new form gets a sequence id, a bill number from acquireBillNoUtil under the
                // given prefix, to-submit status and insert audit fields before anything is saved.
                psCustomerSupplyPriceApproval.setId(idSequence.generateId(PsCustomerSupplyPriceApproval.class));
                psCustomerSupplyPriceApproval.setCode(acquireBillNoUtil.getBillNo("psCustomerSupplyPriceApproval", "KHGH"));
                psCustomerSupplyPriceApproval.setStatus(CustomerSupplyPriceEnum.ApprovalStatusEnum.TO_SUBMIT.getValue());
                baseDaoInitialService.initialInsertBaseDaoSystemValue(psCustomerSupplyPriceApproval);
            }
            psCustomerSupplyPriceApproval.setRemark(customerSupplyPriceApprovalDTO.getRemark());
            psCustomerSupplyPriceApproval.setType(customerSupplyPriceApprovalDTO.getType());
            //客户
            List<PsCustomerApproval> psCustomerApprovals = psCustomerApprovalBiz.covertSave(newCusCustomerIdList, psCustomerSupplyPriceApproval);
            //商品
            List<PsCustomerApprovalSku> psCustomerApprovalSkuList = psCustomerApprovalSkuBiz.covertSave(psCustomerSupplyPriceApproval, customerSupplyPriceApprovalDTO);
            // Lines that already carry an id are existing rows. Their ids go to saveApproval
            // together with the rebuilt line entities, so it can tell existing rows from new ones.
            List<Long> updateIdList = customerSupplyPriceApprovalDTO.getCustomerSkuSupplyPriceList().stream().filter(item -> item.getId() != null).map(SaveCustomerSkuSupplyPriceDTO::getId).collect(Collectors.toList());
            //保存审批单
            psCustomerSupplyPriceApprovalService.saveApproval(psCustomerSupplyPriceApproval, psCustomerApprovals, psCustomerApprovalSkuList, removeCusCustomerIdList, updateIdList);


            //提交审批

            if (IsDeleteEnums.YES.getCode().equals(customerSupplyPriceApprovalDTO.getIsSubmit())) {
                // Submit path, taken when isSubmit matches IsDeleteEnums.YES. The lines are read
                // back from the database after saveApproval, so every row, including ones inserted
                // just now, has an id that buildExcelDataAndApprovalInfo can match against.
                LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
                List<PsCustomerApprovalSku> psCustomerApprovalSkuArray = psCustomerApprovalSkuService.list(new QueryWrapper<PsCustomerApprovalSku>().lambda().eq(PsCustomerApprovalSku::getPsCustomerSupplyPriceApprovalId, psCustomerSupplyPriceApproval.getId()));
                List<Long> mdmDepartmentIdList = customerVOS.stream().map(CustomerVO::getMdmDepartmentId).distinct().collect(Collectors.toList());
                //处理部门
                List<CauseDeptVO> causeDeptVOS = mdmAdapter.queryDeptAllList(mdmDepartmentIdList);
                // OA errors, including the IllegalArgumentException raised for a failed Excel
                // upload, are caught here and returned as a failed response with code "800" and
                // the form id. The status is not changed, so the form stays saved as a draft and
                // can be submitted again.
                String oaId = null;
                try {
                    //调用oa接口
                    oaId = createOaFlow(psCustomerSupplyPriceApproval, customerVOS, user, psCustomerApprovalSkuArray, causeDeptVOS,  customerSupplyPriceApprovalDTO.getDingDingDeptId());
                } catch (Exception e) {
                    insertCustomerSupplyPriceApprovalDTO.setId(psCustomerSupplyPriceApproval.getId());

                    return ApiResponse.failed(insertCustomerSupplyPriceApprovalDTO, "800", e.getMessage());
                }

                //提交成功后保存审批单状态
                psCustomerSupplyPriceApproval.setSubmitUser(user.getName());
                psCustomerSupplyPriceApproval.setSubmitTime(new Date());
                psCustomerSupplyPriceApproval.setOaId(oaId);
                psCustomerSupplyPriceApproval.setStatus(CustomerSupplyPriceEnum.ApprovalStatusEnum.APPROVAL_ING.getValue());
                // This second save stores the in-approval status, the OA id and the submitter. It
                // also stores the cost, profit and gross-rate values that createOaFlow wrote into
                // psCustomerApprovalSkuArray. No customer list and an empty update-id list are
                // passed this time.
                psCustomerSupplyPriceApprovalService.saveApproval(psCustomerSupplyPriceApproval, null, psCustomerApprovalSkuArray, removeCusCustomerIdList, CollUtil.newArrayList());
                // The log type depends on the form type: type ONE logs as the normal approval
                // type, and any other value logs as the virtual approval type.
                InnerLog.addLog(psCustomerSupplyPriceApproval.getId(), "客户供货价审批单保存提交", SupplyPriceTypeEnums.ONE.getCode().equals(customerSupplyPriceApprovalDTO.getType()) ? InnerLogTypeEnum.CUSTOMER_SUPPLY_PRICE_APPROVAL.getCode() : InnerLogTypeEnum.CUSTOMER_SUPPLY_PRICE_VIRTUAL_APPROVAL.getCode(), null, "保存提交");
            } else {
                InnerLog.addLog(psCustomerSupplyPriceApproval.getId(), "客户供货价审批单保存", SupplyPriceTypeEnums.ONE.getCode().equals(customerSupplyPriceApprovalDTO.getType()) ? InnerLogTypeEnum.CUSTOMER_SUPPLY_PRICE_APPROVAL.getCode() : InnerLogTypeEnum.CUSTOMER_SUPPLY_PRICE_VIRTUAL_APPROVAL.getCode(), null, "保存");
            }

            // On success the response carries only the form id; skuList stays unset, which is how
            // callers tell it apart from the conflict response.
            insertCustomerSupplyPriceApprovalDTO.setId(psCustomerSupplyPriceApproval.getId());
            return ApiResponse.success(insertCustomerSupplyPriceApprovalDTO);

        } catch (Exception e) {
            // IllegalArgumentException comes from the Assert checks, meaning validation failed,
            // and is rethrown without an error log. Any other exception is logged, then rethrown.
            if (!(e instanceof IllegalArgumentException)) {
                log.error("Invoice.FcOutputInvoiceBiz.billingInvoice Error:", e);
            }
            throw e;
        } finally {
            // Runs on every exit path, including the early returns, so each acquired lock is
            // released with its matching key.
            if (CollUtil.isNotEmpty(lockList)) {
                for (int i = 0; i < lockList.size(); i++) {
                    PsRedisLockUtil.unlock(lockList.get(i), lockKeyList.get(i), log, this.getClass().getName());
                }
            }
        }
    }


    /**
     * 提交调用OA
     *
     * @param psCustomerSupplyPriceApproval
     * @param customerVOS
     * @param user
     * @return
     */
    private String createOaFlow(PsCustomerSupplyPriceApproval psCustomerSupplyPriceApproval, List<CustomerVO> customerVOS, LoginUserInfo user, List<PsCustomerApprovalSku> psCustomerApprovalSkuArray, List<CauseDeptVO> causeDeptVOS, Long oaDingdingDeptId) {
        // Loads the detail rows and checks that every brand has marketing staff. It then gathers
        // cost prices, barcodes and, for type TWO, standard supply prices, fills the rows, renders
        // and uploads the Excel, and sends the OA form. The value returned by createOaProcessV2
        // becomes the form's OA id.
        QuerySkuSupplyPriceDTO querySkuSupplyPriceDTO = new QuerySkuSupplyPriceDTO();
        querySkuSupplyPriceDTO.setId(psCustomerSupplyPriceApproval.getId());
        List<CustomerApprovalSkuDTO> customerApprovalSkuExportDTOS = psCustomerApprovalSkuService.selectApprovalSkuList(querySkuSupplyPriceDTO);
        // Submitting with no detail rows fails through Assert. save catches the exception and
        // returns the failed "800" response.
        Assert.isTrue(CollUtil.isNotEmpty(customerApprovalSkuExportDTOS), "供货价明细为空不可提交");

        List<Long> skuIds = customerApprovalSkuExportDTOS.stream().map(CustomerApprovalSkuDTO::getPsSkuId).collect(Collectors.toList());
        List<String> skuCodeList = customerApprovalSkuExportDTOS.stream().map(CustomerApprovalSkuDTO::getSkuCode).collect(Collectors.toList());
        //品牌
        List<Long> spuIds = customerApprovalSkuExportDTOS.stream().map(CustomerApprovalSkuDTO::getSpuId).distinct().collect(Collectors.toList());
        // Brands are reached through SPU → psBrandId. They supply the gross profit rates, the OA
        // brand names and the filter for the marketing staff query.
        List<Spu> spuList = spuService.listByIds(spuIds);
        List<Long> brandIds = spuList.stream().map(Spu::getPsBrandId).distinct().collect(Collectors.toList());
        List<Brand> brands = brandService.listByIds(brandIds);
        //检验品牌行销人员配置
        SalesmanDTO salesmanDTO = new SalesmanDTO();
        salesmanDTO.setBrandIds(CollUtil.newHashSet(brandIds));
        List<SalesmanVO> salesmanVOS = mdmAdapter.queryMarketingList(salesmanDTO);
        List<String> brandName = CollUtil.newArrayList();
        // Collects every brand that has no salesman whose psBrandId matches, so a single message
        // names all of them at once, for example "[BrandA, BrandB]", instead of failing on the
        // first.
        for (Brand brand : brands) {
            List<SalesmanVO> salesmanVOList = salesmanVOS.stream().filter(item -> brand.getId().equals(item.getPsBrandId())).collect(Collectors.toList());
            if (CollUtil.isEmpty(salesmanVOList)) {
                brandName.add(brand.getName());
            }
        }
        Assert.isTrue(CollUtil.isEmpty(brandName), brandName.toString() + "没有配置行销人员,请先配置行销人员后提交");

        //成本价
        List<SgBStorageCostVo> sgBStorageCostVos = sgStorageQueryAdapter.selectCostByWarehoseAndSku(skuCodeList);
        //条形码
        List<SkuBarCode> skuBarCodeList = skuBarCodeService.selectBySkuIds(skuIds);
        // Standard supply prices count only when they are to-be-effective or in force as of this
        // moment.
        Date date = new Date();
        List<Integer> status = Stream.of(SkuSupplyPriceStatusEnums.TO_BE_EFFECTIVE.getCode(), SkuSupplyPriceStatusEnums.IN_FORCE.getCode()).collect(Collectors.toList());

        //普通供货价
        List<SkuSupplyPrice> skuSupplyPriceList = CollUtil.newArrayList();
        // Only type TWO forms compare against standard supply prices. For other types the list
        // stays empty and buildExcelDataAndApprovalInfo never reads it.
        if (SupplyPriceTypeEnums.TWO.getCode().equals(psCustomerSupplyPriceApproval.getType())) {
            skuSupplyPriceList = skuSupplyPriceService.getBySkuIds(skuIds, status, date, null);
        }

        //构建excel数据以及审批数据保存
        buildExcelDataAndApprovalInfo(psCustomerSupplyPriceApproval, psCustomerApprovalSkuArray, customerApprovalSkuExportDTOS, spuList, brands, sgBStorageCostVos, skuBarCodeList,skuSupplyPriceList);
        //获取导出的内容
        List<String> customerNameList = getCustomerNameList(customerVOS);
        //上传并获取excel
        String excelUrl = uploadExcelAndGetUrl(psCustomerSupplyPriceApproval, user, customerApprovalSkuExportDTOS, customerNameList);
        //调用Oa
        CustomerSupplyPriceOaFormDTO formDTO = getOaParam(psCustomerSupplyPriceApproval, causeDeptVOS, customerApprovalSkuExportDTOS, brands, salesmanVOS, customerNameList, excelUrl, user, oaDingdingDeptId);
        // The OA template is chosen by form type: type ONE uses the plain template, and every
        // other type uses the wholesale one.
        String templateName = SupplyPriceTypeEnums.ONE.getCode().equals(psCustomerSupplyPriceApproval.getType()) ? "CUSTOMER_SUPPLY_PRICE" : "CUSTOMER_SUPPLY_PRICE_WHOLESALE";
        return oaAdapter.createOaProcessV2(JSON.toJSONString(formDTO), templateName);
    }

    /**
     * 构建excel数据以及审批数据保存
     *
     * @param psCustomerSupplyPriceApproval
     * @param psCustomerApprovalSkuArray
     * @param customerApprovalSkuExportDTOS
     * @param spuList
     * @param brands
     * @param sgBStorageCostVos
     * @param skuBarCodeList
     */
    private void buildExcelDataAndApprovalInfo(PsCustomerSupplyPriceApproval psCustomerSupplyPriceApproval, List<PsCustomerApprovalSku> psCustomerApprovalSkuArray, List<CustomerApprovalSkuDTO> customerApprovalSkuExportDTOS, List<Spu> spuList, List<Brand> brands, List<SgBStorageCostVo> sgBStorageCostVos, List<SkuBarCode> skuBarCodeList,List<SkuSupplyPrice> skuSupplyPriceList) {
        // Fills each export row in place and copies the derived values onto the matching entity
        // row, located by id. Steps per row: two-place prices, validity text, barcodes, brand
        // rate, customer profit, cost and gross profit (summed over children for compose
        // products), and the type TWO standard prices.
        for (CustomerApprovalSkuDTO customerApprovalSkuExportDTO : customerApprovalSkuExportDTOS) {
            // Counter and supply prices are brought to 2 decimal places for the export. The
            // customer price is used as read from the database.
            customerApprovalSkuExportDTO.setCounterPrice(BigDecimalUtils.convert(customerApprovalSkuExportDTO.getCounterPrice(), 2));
            // The displayed price is the customer price when present, otherwise the
            // already-converted counter price.
            if (customerApprovalSkuExportDTO.getCustomerPrice() != null) {
                customerApprovalSkuExportDTO.setCustomerPriceOrCounterPrice(customerApprovalSkuExportDTO.getCustomerPrice());
            } else {
                customerApprovalSkuExportDTO.setCustomerPriceOrCounterPrice(customerApprovalSkuExportDTO.getCounterPrice());
            }
            customerApprovalSkuExportDTO.setSupplyPrice(BigDecimalUtils.convert(customerApprovalSkuExportDTO.getSupplyPrice(), 2));

            // Validity is shown as "effective/invalid" with both ends formatted as date-time, the
            // same text shape that checkSupplyPriceValidity builds for its overlap check.
            customerApprovalSkuExportDTO.setInDate(DateUtil.formatDateTime(customerApprovalSkuExportDTO.getEffectiveTime()) + "/" + DateUtil.formatDateTime(customerApprovalSkuExportDTO.getInvalidTime()));
            //条形码
            if (CollUtil.isNotEmpty(skuBarCodeList)) {
                // All barcodes of the row's SKU are joined with commas; a SKU with codes A and B
                // shows "A,B". If none exist, barCode stays unset.
                List<SkuBarCode> skuBarCodes = skuBarCodeList.stream().filter(s1 -> s1.getPsSkuId().equals(customerApprovalSkuExportDTO.getPsSkuId())).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(skuBarCodes)) {
                    customerApprovalSkuExportDTO.setBarCode(skuBarCodes.stream().map(SkuBarCode::getBarCode).collect(Collectors.joining(",")));
                }
            }

            // The entity row is found by the export row's id, so both must come from the same
            // form. The later entity setters write into psCustomerApprovalSkuArray, which save
            // persists after OA succeeds.
            Spu spu = spuList.stream().filter(s1 -> s1.getId().equals(customerApprovalSkuExportDTO.getSpuId())).findAny().orElse(null);
            Brand brand = brands.stream().filter(s1 -> s1.getId().equals(spu.getPsBrandId())).findAny().orElse(null);
            PsCustomerApprovalSku psCustomerApprovalSku = psCustomerApprovalSkuArray.stream().filter(s1 -> s1.getId().equals(customerApprovalSkuExportDTO.getId())).findAny().orElse(null);
            // Type ONE takes the brand's grossProfitRate and type TWO its
            // grossProfitRateOneShipment. The export gets the value with a "%" suffix and the
            // entity gets the raw number. If the brand or the rate is missing, neither is set.
            if (brand != null && brand.getGrossProfitRate() != null && SupplyPriceTypeEnums.ONE.getCode().equals(psCustomerSupplyPriceApproval.getType())) {
                customerApprovalSkuExportDTO.setBrandGrossProfitRate(brand.getGrossProfitRate().toString() + "%");
                psCustomerApprovalSku.setBrandGrossProfitRate(brand.getGrossProfitRate());
            } else if (brand != null && brand.getGrossProfitRateOneShipment() != null && SupplyPriceTypeEnums.TWO.getCode().equals(psCustomerSupplyPriceApproval.getType())) {
                customerApprovalSkuExportDTO.setBrandGrossProfitRate(brand.getGrossProfitRateOneShipment().toString() + "%");
                psCustomerApprovalSku.setBrandGrossProfitRate(brand.getGrossProfitRateOneShipment());
            }
            //客户毛利润 = 客户价-供货价，客户价为空取柜台价
            BigDecimal price = customerApprovalSkuExportDTO.getCustomerPrice() == null ? customerApprovalSkuExportDTO.getCounterPrice() : customerApprovalSkuExportDTO.getCustomerPrice();
            // Customer profit is the customer price (or counter price) minus the supply price, and
            // the rate is that profit over the price at 4 places, HALF_UP. Example: counter
            // 100.00, supply 80.00, no customer price gives profit 20.00 and rate 0.2000, shown as
            // 100 times that with "%".
            customerApprovalSkuExportDTO.setCustomerGrossProfit(BigDecimalUtil.subtract(price, customerApprovalSkuExportDTO.getSupplyPrice()));
            BigDecimal customerGrossProfit = BigDecimalUtil.divide(customerApprovalSkuExportDTO.getCustomerGrossProfit(), price, 4, RoundingMode.HALF_UP);
            customerApprovalSkuExportDTO.setCustomerGrossProfitRate(String.valueOf(BigDecimalUtil.multiply(customerGrossProfit, new BigDecimal("100")))+ "%");

            //如果是组合装商品，则获取子商品并取其子商品成本的总和
            StringBuilder composeSkuCostDesc = new StringBuilder();
            // The debug guards skip building these log arguments when debug is off.
            if (log.isDebugEnabled()) {
                log.debug("Spu.Code={},Spu.Classify={}", spu.getCode(), spu.getClassify());
            }
            // For a compose SPU the cost is the sum of each child's unit cost times its
            // composeNumber. Example: child A 3.50×2 = 7.00 and child B 1.25×4 = 5.00 give 12.00.
            // With supply 15.00, gross profit is 3.00 and the rate 0.2000.
            if (SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify())) {
                if (log.isDebugEnabled()) {
                    log.debug("Start Compose Sku CostPrice Calc");
                }
                //如果该审批单商品为组合商品，则将组合商品的成本价设为其下属所有子商品的成本价之和
                List<QueryComposeSkuDTO> composeSkuDTOList = composeSkuBiz.selectComposeSku(spu.getId());
                // The child SKU codes are queried for cost prices with one remote call per compose
                // row, separate from the bulk query made in createOaFlow.
                List<String> composeSkuCodeList = composeSkuDTOList.stream().map(QueryComposeSkuDTO::getSkuCode).collect(Collectors.toList());

                if (log.isDebugEnabled()) {
                    log.debug("Start Compose Sku CostPrice SKUCode={}", composeSkuCodeList);
                }
                List<SgBStorageCostVo> composeSkuCostVos = sgStorageQueryAdapter.selectCostByWarehoseAndSku(composeSkuCodeList);

                BigDecimal totalCostPrice = BigDecimal.ZERO;
                for (QueryComposeSkuDTO composeSkuDTO : composeSkuDTOList) {
                    // A child without a cost record contributes nothing to the total and gets no
                    // line in the cost description.
                    if (CollUtil.isNotEmpty(composeSkuCostVos) ) {
                        SgBStorageCostVo costVo = composeSkuCostVos.stream().filter(s1 -> s1.getPsCSkuEcode().equals(composeSkuDTO.getSkuCode())).findAny().orElse(null);
                        if (costVo != null) {
                            BigDecimal skuPriceCost = costVo.getPriceCost();
                            // The quantity is taken through intValue() before it is multiplied
                            // with the unit cost.
                            skuPriceCost = BigDecimalUtil.multiply(skuPriceCost, BigDecimal.valueOf(composeSkuDTO.getComposeNumber().intValue()));
                            totalCostPrice = totalCostPrice.add(skuPriceCost);
                            // Only the per-child figure in the description text is rounded to 2
                            // places; totalCostPrice keeps adding the unrounded products.
                            skuPriceCost = skuPriceCost.setScale(2, RoundingMode.HALF_UP);
                            String costPriceValue = costVo.getPriceCost().toPlainString();
                            // A plain cost string equal to "0E-8" is displayed as "0.00000000"
                            // instead.
                            if ("0E-8".equals(costPriceValue)) {
                                costPriceValue = "0.00000000";
                            }
                            composeSkuCostDesc.append("[" + composeSkuDTO.getSkuName() + "(" + costVo.getPsCSkuEcode() + ") 数量 " + composeSkuDTO.getComposeNumber() + " 单个成本 " + costPriceValue + " 总成本 " + skuPriceCost + "] \r\n");
                        }
                    }
                }

                String costPriceValue = totalCostPrice.toPlainString();
                if ("0E-8".equals(costPriceValue)) {
                    costPriceValue = "0.00000000";
                }
                customerApprovalSkuExportDTO.setSgCostPriceStr(costPriceValue);
                // Gross profit is supply price minus total cost, and the rate is profit over
                // supply at 4 places, HALF_UP. The rate string is 100 times that, and the entity
                // keeps the fraction.
                customerApprovalSkuExportDTO.setGrossProfit(customerApprovalSkuExportDTO.getSupplyPrice().subtract(totalCostPrice));
                customerApprovalSkuExportDTO.setSgCostPriceDesc(composeSkuCostDesc.toString());
                BigDecimal grossProfit = customerApprovalSkuExportDTO.getGrossProfit().divide(customerApprovalSkuExportDTO.getSupplyPrice(), 4, RoundingMode.HALF_UP);
                customerApprovalSkuExportDTO.setGrossProfitRate(grossProfit.multiply(new BigDecimal("100")).toPlainString() + "%");
                // The entity receives the summed cost, the profit and the fractional rate, which
                // are persisted with the in-approval save.
                psCustomerApprovalSku.setSgCostPrice(totalCostPrice);
                psCustomerApprovalSku.setGrossProfit(customerApprovalSkuExportDTO.getGrossProfit());
                psCustomerApprovalSku.setGrossProfitRate(grossProfit);
                // When the supply price is below cost, the row gets a below-cost hint for the
                // approvers; the form is not blocked.
                if (BigDecimalUtils.lessThan(customerApprovalSkuExportDTO.getSupplyPrice(), totalCostPrice)) {
                    customerApprovalSkuExportDTO.setClue("本次调价低于成本价");
                }
            } else if (CollUtil.isNotEmpty(sgBStorageCostVos)) {
                // For a non-compose row the cost record is matched by SKU code. Without a match,
                // the cost, profit and rate fields stay unset on both the row and the entity.
                SgBStorageCostVo sgBStorageCostVo = sgBStorageCostVos.stream().filter(s1 -> s1.getPsCSkuEcode().equals(customerApprovalSkuExportDTO.getSkuCode())).findAny().orElse(null);
                if (sgBStorageCostVo != null) {
                    String s = sgBStorageCostVo.getPriceCost().toPlainString();
                    if("0E-8".equals(s)){
                        s = "0.00000000";
                    }
                    customerApprovalSkuExportDTO.setSgCostPriceStr(s);
                    psCustomerApprovalSku.setSgCostPrice(sgBStorageCostVo.getPriceCost());
                    customerApprovalSkuExportDTO.setGrossProfit(customerApprovalSkuExportDTO.getSupplyPrice().subtract(sgBStorageCostVo.getPriceCost()));
                    psCustomerApprovalSku.setSgCostPrice(sgBStorageCostVo.getPriceCost());
                    psCustomerApprovalSku.setGrossProfit(customerApprovalSkuExportDTO.getGrossProfit());
                    BigDecimal grossProfit = customerApprovalSkuExportDTO.getGrossProfit().divide(customerApprovalSkuExportDTO.getSupplyPrice(), 4, RoundingMode.HALF_UP);
                    customerApprovalSkuExportDTO.setGrossProfitRate(grossProfit.multiply(new BigDecimal("100")).toPlainString() + "%");
                    psCustomerApprovalSku.setGrossProfitRate(grossProfit);
                    //成本  赋值本次调价低于成本价 供货价低于成本价则给出提示
                    if (BigDecimalUtils.lessThan(customerApprovalSkuExportDTO.getSupplyPrice(), sgBStorageCostVo.getPriceCost())) {
                        customerApprovalSkuExportDTO.setClue("本次调价低于成本价");
                    }
                }
            }

            // 普通供货价  如果普通供货价为空则零售价 作为普通供货价
            if (SupplyPriceTypeEnums.TWO.getCode().equals(psCustomerSupplyPriceApproval.getType())) {
                // pcSupplyPrice is the SKU's type ONE standard price and dfSupplyPrice its type
                // TWO one. dfPrice falls back to the counter price when no type TWO price exists,
                // so getOaParam always has a value to compare against.
                SkuSupplyPrice pcSupplyPrice = skuSupplyPriceList.stream().filter(item -> item.getPsSkuId().equals(customerApprovalSkuExportDTO.getPsSkuId()) && SupplyPriceTypeEnums.ONE.getCode().equals(item.getType())).findAny().orElse(null);
                if (pcSupplyPrice != null) {
                    customerApprovalSkuExportDTO.setPcSupplyPrice(pcSupplyPrice.getSupplyPrice());
                }
                SkuSupplyPrice dfSupplyPrice = skuSupplyPriceList.stream().filter(item -> item.getPsSkuId().equals(customerApprovalSkuExportDTO.getPsSkuId()) && SupplyPriceTypeEnums.TWO.getCode().equals(item.getType())).findAny().orElse(null);
                if (dfSupplyPrice != null) {
                    customerApprovalSkuExportDTO.setDfSupplyPrice(dfSupplyPrice.getSupplyPrice());
                    customerApprovalSkuExportDTO.setDfPrice(dfSupplyPrice.getSupplyPrice());
                } else {
                    customerApprovalSkuExportDTO.setDfPrice(customerApprovalSkuExportDTO.getCounterPrice());
                }
            }

        }
    }

    /**
     * 获取调用OA接口参数
     *
     * @param psCustomerSupplyPriceApproval
     * @param causeDeptVOS
     * @param customerApprovalSkuExportDTOS
     * @param brands
     * @param salesmanVOS
     * @param customerNameList
     * @param excelUrl
     * @param userInfo
     * @return
     */
    private CustomerSupplyPriceOaFormDTO getOaParam(PsCustomerSupplyPriceApproval psCustomerSupplyPriceApproval, List<CauseDeptVO> causeDeptVOS, List<CustomerApprovalSkuDTO> customerApprovalSkuExportDTOS, List<Brand> brands, List<SalesmanVO> salesmanVOS, List<String> customerNameList, String excelUrl, LoginUserInfo userInfo, Long oaDingdingDeptId) {
        CustomerSupplyPriceOaFormDTO formDTO = new CustomerSupplyPriceOaFormDTO();
        // Customer groups are joined with two spaces. At 950 characters or more the text is cut to
        // the first 950 and a suffix pointing to the Excel is appended, so a 1200-character list
        // becomes 950 characters plus the suffix.
        String customerName = String.join("  ", customerNameList);
        if (customerName.length() >= 950) {
            String substring = customerName.substring(0, 950);
            customerName = substring + "...详情请查看excel";
        }

        formDTO.setAttach(excelUrl);
        formDTO.setSupplyPriceDetails(customerApprovalSkuExportDTOS);
        formDTO.setCusCustomerName(customerName);
        formDTO.setRemark(psCustomerSupplyPriceApproval.getRemark());
        formDTO.setBrandName(brands.stream().map(Brand::getName).distinct().collect(Collectors.toList()));
        // Phones of all salesmen returned for the form's brands are joined with commas, duplicates
        // included.
        formDTO.setMarketingPhoneList(salesmanVOS.stream().map(SalesmanVO::getPhone).collect(Collectors.joining(",")));
        if (SupplyPriceTypeEnums.TWO.getCode().equals(psCustomerSupplyPriceApproval.getType())) {
            // For type TWO, isSimplify is "是" only when no row has a supply price at or below its
            // dfPrice, that is, every row is priced above it. Otherwise it is "否". Other types
            // leave the field unset.
            List<CustomerApprovalSkuDTO> customerApprovalSkuDTOS = customerApprovalSkuExportDTOS.stream().filter(item -> BigDecimalUtils.lessEqual(item.getSupplyPrice(), item.getDfPrice())).collect(Collectors.toList());
            if (CollUtil.isEmpty(customerApprovalSkuDTOS)) {
                formDTO.setIsSimplify("是");
            } else {
                formDTO.setIsSimplify("否");
            }
        }

        // OA dingding department ids of all resolved departments are joined with commas; with no
        // departments the field stays unset.
        if (CollUtil.isNotEmpty(causeDeptVOS)) {
            formDTO.setOaDingdingDeptIdList(StringUtils.join(causeDeptVOS.stream().map(CauseDeptVO::getOaDingdingDeptId).toArray(), ","));
        }
        formDTO.setPhoneNumber(userInfo.getPhoneNumber());
        formDTO.setDingDingDeptId(oaDingdingDeptId);
        return formDTO;
    }

    /**
     * 获取审批单客户名称
     *
     * @param customerVOS
     * @return
     */
    private List<String> getCustomerNameList(List<CustomerVO> customerVOS) {
        List<String> customerNameList = new ArrayList<>();
        // Customers are grouped by the pair of department and child department ids. Each group
        // becomes "DeptName: [code/name,code/name]   ", with the department name taken from the
        // group's first customer. Group order follows HashMap iteration, not input order.
        Map<String, List<CustomerVO>> listMap = customerVOS.stream().collect(Collectors.groupingBy(o -> o.getMdmDepartmentId() + "_" + o.getMdmChildDepartmentId()));
        for (Map.Entry<String, List<CustomerVO>> map : listMap.entrySet()) {
            List<CustomerVO> customerVOList = map.getValue();
            CustomerVO customerVO = customerVOList.get(0);
            StringBuilder customerName = new StringBuilder(customerVO.getMdmDepartmentName() + ": [");
            String name = customerVOList.stream().map(r -> r.getCustomerCode() + "/" + r.getCustomerName()).collect(Collectors.joining(","));
            customerName.append(name).append("]   ");
            customerNameList.add(customerName.toString());
        }

        return customerNameList;
    }

    /**
     * 上传excel模板并获取url
     *
     * @param psCustomerSupplyPriceApproval
     * @param user
     * @param customerApprovalSkuExportDTOS
     * @param customerNameList
     * @return
     */
    private String uploadExcelAndGetUrl(PsCustomerSupplyPriceApproval psCustomerSupplyPriceApproval, LoginUserInfo user, List<CustomerApprovalSkuDTO> customerApprovalSkuExportDTOS, List<String> customerNameList) {

        // Renders the rows into the template, writes a local .xls named after the form id, uploads
        // it, deletes the local file and returns the uploaded URL.
        String excelurl = "";
        String fileName = "客户供货价审批单" + psCustomerSupplyPriceApproval.getId() + ".xls";
        String filePath = ConstantPropertiesUtil.DEFAULT_FILE_OPERATE_NAME + fileName;
        try {
            //生成临时文件夹
            String fileUrl = ConstantPropertiesUtil.DEFAULT_FILE_OPERATE_NAME;
            //生成文件夹
            FileUtil.mkdir(fileUrl);
            //获取模板
            String templateUrl = fileUrl + "客户供货价审批单模板.xls";
            // The template is downloaded only when it is not already on disk; later calls reuse
            // the cached copy.
            boolean exist = FileUtil.exist(templateUrl);
            if(!exist){
                fileUploadUtil.downLoadFile(ConstantPropertiesUtil.SUPPLY_PRICE_APPROVAL_URL, templateUrl);
            }

            TemplateExportParams params = new TemplateExportParams(templateUrl);
            Map<String, Object> map = Maps.newHashMap();
            // "list" and "name" are the keys the template reads: the detail rows and the customer
            // groups joined by line breaks.
            map.put("list", customerApprovalSkuExportDTOS);
            map.put("name", String.join("\n", customerNameList));
            Workbook book = ExcelExportUtil.exportExcel(params, map);

            // The stream is closed in finally, so a failed write does not leave the file handle
            // open.
            FileOutputStream fo = new FileOutputStream(filePath);
            try {
                book.write(fo);
            } finally {
                fo.close();
            }

            // Uploads under "ps" with the user's name in pinyin. The local file is deleted only
            // after the upload returns, so a failed upload leaves it on disk for the next
            // overwrite.
            excelurl = fileUploadUtil.uploadExcelFileXls("ps", filePath, PinyinUtil.getPinyin(user.getUserName()));
            FileUtil.del(filePath);

        } catch (Exception e) {
            // Every failure becomes an IllegalArgumentException with the cause's message. In save
            // this lands in the catch around createOaFlow and turns into the "800" failure.
            log.error("uploadExcelAndGetUrl.Error", e);
            throw new IllegalArgumentException("客户供货价审核文件生成失败" + "failMsg" + e.getMessage());
        }

        return excelurl;
    }


    /**
     * 保存审批单备注
     *
     * @param psCustomerSupplyPriceApproval
     * @param customerSupplyPriceApprovalDTO
     */
    private void saveApprovalRemark(PsCustomerSupplyPriceApproval psCustomerSupplyPriceApproval, SaveCustomerSupplyPriceApprovalDTO customerSupplyPriceApprovalDTO) {
        // Used once a form is in approval or approved: the form's remark and the line remarks
        // built by psCustomerApprovalSkuBiz.saveRemark are written together through
        // saveApprovalRemark.
        psCustomerSupplyPriceApproval.setRemark(customerSupplyPriceApprovalDTO.getRemark());
        baseDaoInitialService.initialUpdateBaseDaoSystemValue(psCustomerSupplyPriceApproval);
        List<PsCustomerApprovalSku> psCustomerApprovalSkuList = psCustomerApprovalSkuBiz.saveRemark(customerSupplyPriceApprovalDTO);
        psCustomerSupplyPriceApprovalService.saveApprovalRemark(psCustomerSupplyPriceApproval, psCustomerApprovalSkuList);
    }

    /**
     * 校验客户信息
     */
    private List<CustomerVO> checkCustomerParam(List<Long> cusCustomerIdList) {
        // Requires every requested id to resolve. Both an empty result and a count mismatch fail,
        // for example three ids with two customers found.
        List<CustomerVO> customerVOS = cusAdapter.queryCustomerByIds(cusCustomerIdList);
        //校验客户
        Assert.isTrue(CollUtil.isNotEmpty(customerVOS), "客户不存在");
        Assert.isTrue(cusCustomerIdList.size() == customerVOS.size(), "查无客户");
        return customerVOS;
    }

    /**
     * 校验供货价信息
     *
     * @param customerSupplyPriceApprovalDTO
     * @param customerVOS
     */
    private List<SupplyPriceApprovalCheckDTO> checkSupplyPriceParam(SaveCustomerSupplyPriceApprovalDTO customerSupplyPriceApprovalDTO, List<CustomerVO> customerVOS) {
        List<SaveCustomerSkuSupplyPriceDTO> customerSkuSupplyPriceList = customerSupplyPriceApprovalDTO.getCustomerSkuSupplyPriceList();
        // An empty line list is rejected before any database read.
        Assert.isTrue(CollUtil.isNotEmpty(customerSkuSupplyPriceList), "商品明细不能为空");

        //审批中，已审批  数据不再进行校验
        if (customerSupplyPriceApprovalDTO.getId() != null) {
            // In-approval and approved forms skip all price checks and return no conflicts, so
            // save moves on to its remark-only branch.
            PsCustomerSupplyPriceApproval psCustomerSupplyPriceApproval = psCustomerSupplyPriceApprovalService.getById(customerSupplyPriceApprovalDTO.getId());
            Assert.notNull(psCustomerSupplyPriceApproval, "审批单不存在");
            if (CustomerSupplyPriceEnum.ApprovalStatusEnum.APPROVAL_ING.getValue().equals(psCustomerSupplyPriceApproval.getStatus())
                    || CustomerSupplyPriceEnum.ApprovalStatusEnum.APPROVAL.getValue().equals(psCustomerSupplyPriceApproval.getStatus())) {
                return CollUtil.newArrayList();
            }
        }
        List<Long> skuIdList = customerSkuSupplyPriceList.stream().map(SaveCustomerSkuSupplyPriceDTO::getPsSkuId).collect(Collectors.toList());
        // Only enabled SKUs are returned, so a line whose SKU is disabled or missing fails the
        // notNull check with that SKU id.
        List<Sku> skuList = skuService.selectByStatus(skuIdList, StatusEnums.ENABLED.getCode());
        for (SaveCustomerSkuSupplyPriceDTO dto : customerSkuSupplyPriceList) {
            Sku sku = skuList.stream().filter(s -> dto.getPsSkuId().equals(s.getId())).findAny().orElse(null);
            Assert.notNull(sku, dto.getPsSkuId() + "sku不存在或未启用");
            Assert.isTrue(BigDecimalUtils.greaterThan(dto.getSupplyPrice(), new BigDecimal(0)), sku.getName() + " 供货价必须大于0");
            // Normalises the range by formatting with a fixed time and parsing again: effective
            // becomes 00:00:00 and invalid 23:59:59 of their days. This changes the request lines,
            // which save later stores as is.
            dto.setEffectiveTime(DateUtil.parse((DateUtil.format(dto.getEffectiveTime(), "yyyy-MM-dd 00:00:00"))));
            dto.setInvalidTime(DateUtil.parse((DateUtil.format(dto.getInvalidTime(), "yyyy-MM-dd 23:59:59"))));
            // The effective day must be today or later. A single-day range passes, since 23:59:59
            // lies after 00:00:00 of the same day.
            Assert.isTrue(dto.getEffectiveTime().getTime() >= DateUtil.beginOfDay(new Date()).getTime(), sku.getName() + " 供货价生效时间必须大于当前时间");
            Assert.isTrue(dto.getInvalidTime().getTime() > dto.getEffectiveTime().getTime(), sku.getName() + " 供货价失效时间必须大于生效时间");
        }

        // Passing null for the last argument selects request mode, where the request lines are
        // expanded per customer and conflicts are reported by SKU and customer name.
        return checkSupplyPriceValidity(customerSupplyPriceApprovalDTO.getCusCustomerIdList(), customerSupplyPriceApprovalDTO.getType(), skuIdList, skuList, customerVOS, customerSupplyPriceApprovalDTO.getId(), customerSkuSupplyPriceList, null);
    }

    /**
     * 生效时间段重叠时记录校验失败信息
     *
     * @param msg
     * @param key
     * @param sku
     * @param customerVOS
     * @param dateList
     * @param idList
     */
    private void getFailMsg(List<SupplyPriceApprovalCheckDTO> msg, String key, Sku sku, List<CustomerVO> customerVOS, List<String> dateList, List<Long> idList) {
        // Reports only when TimeSlotUtil finds overlap among the "start/end" strings. The key has
        // the form "customerId_skuId", and the part before the underscore is parsed as the
        // customer id.
        if (TimeSlotUtil.overlapping(dateList)) {
            String cusCustomerId = key.substring(0, key.indexOf("_"));
            CustomerVO customerVO = customerVOS.stream().filter(s -> s.getId().equals(Long.valueOf(cusCustomerId))).findAny().orElse(null);
            // With record ids, each overlapping caller-supplied record is reported by its own id.
            // Without them a single entry is added with the customer id and, if found, the
            // customer name.
            if (CollUtil.isNotEmpty(idList)) {
                for (Long id : idList) {
                    SupplyPriceApprovalCheckDTO customerSupplyPriceApprovalCheckDTO = new SupplyPriceApprovalCheckDTO();
                    customerSupplyPriceApprovalCheckDTO.setId(id);
                    customerSupplyPriceApprovalCheckDTO.setSkuId(sku.getId());
                    msg.add(customerSupplyPriceApprovalCheckDTO);
                }
            } else {
                SupplyPriceApprovalCheckDTO customerSupplyPriceApprovalCheckDTO = new SupplyPriceApprovalCheckDTO();
                customerSupplyPriceApprovalCheckDTO.setSkuId(sku.getId());
                customerSupplyPriceApprovalCheckDTO.setId(Long.valueOf(cusCustomerId));
                if (customerVO != null) {
                    customerSupplyPriceApprovalCheckDTO.setName(customerVO.getCustomerName());
                }
                msg.add(customerSupplyPriceApprovalCheckDTO);
            }
        }
    }

    /**
     * 校验供货价信息
     *
     * @param cusCustomerIdList                    客户Id
     * @param type                                 供货价类型
     * @param skuIdList                            skuId
     * @param skuList
     * @param customerVOS
     * @param psCustomerApprovalId                 审批单id
     * @param customerSkuSupplyPriceList
     * @param psCustomerSkuSupplyPriceArrayList
     * @return 生效时间段重叠的校验结果
     */
    public List<SupplyPriceApprovalCheckDTO> checkSupplyPriceValidity(List<Long> cusCustomerIdList, String type, List<Long> skuIdList, List<Sku> skuList, List<CustomerVO> customerVOS, Long psCustomerApprovalId, List<SaveCustomerSkuSupplyPriceDTO> customerSkuSupplyPriceList, List<PsCustomerSkuSupplyPrice> psCustomerSkuSupplyPriceArrayList) {
        List<SupplyPriceApprovalCheckDTO> msg = new ArrayList<>();
        //1 待生效客户供货价校验
        List<PsCustomerSkuSupplyPrice> psCustomerSkuSupplyPriceList = psCustomerSkuSupplyPriceService.list(new QueryWrapper<PsCustomerSkuSupplyPrice>().lambda().in(PsCustomerSkuSupplyPrice::getCusCustomerId, cusCustomerIdList).in(PsCustomerSkuSupplyPrice::getPsSkuId, skuIdList).eq(PsCustomerSkuSupplyPrice::getType, type).eq(PsCustomerSkuSupplyPrice::getStatus, CustomerSupplyPriceEnum.SupplyPriceStatusEnum.TO_BE_EFFECTIVE.getValue()));
        // Two modes. If caller records are given they are checked against the stored
        // to-be-effective prices and their ids are reported. Otherwise every request line is
        // expanded to every customer and the result is merged per SKU.
        if (CollUtil.isNotEmpty(psCustomerSkuSupplyPriceArrayList)) {
            psCustomerSkuSupplyPriceList.addAll(psCustomerSkuSupplyPriceArrayList);
        } else {
            // The expansion is a cross product: 2 customers and 3 lines give 6 candidate rows,
            // each copied from its line with the customer id set.
            for (Long id : cusCustomerIdList) {
                for (SaveCustomerSkuSupplyPriceDTO saveCustomerSkuSupplyPriceDTO : customerSkuSupplyPriceList) {
                    PsCustomerSkuSupplyPrice psCustomerApprovalSkuDTO = new PsCustomerSkuSupplyPrice();
                    psCustomerApprovalSkuDTO.setCusCustomerId(id);
                    BeanConvertUtil.copyProperties(saveCustomerSkuSupplyPriceDTO, psCustomerApprovalSkuDTO);
                    psCustomerSkuSupplyPriceList.add(psCustomerApprovalSkuDTO);
                }
            }
        }

        // Rows are grouped by "customerId_skuId". Only groups with more than one range are
        // checked, so two request lines for the same SKU are also compared with each other, not
        // only with stored prices.
        Map<String, List<PsCustomerSkuSupplyPrice>> map = psCustomerSkuSupplyPriceList.stream().collect(Collectors.groupingBy(v -> v.getCusCustomerId() + "_" + v.getPsSkuId()));
        for (Map.Entry<String, List<PsCustomerSkuSupplyPrice>> longListEntry : map.entrySet()) {
            List<PsCustomerSkuSupplyPrice> psCustomerSkuSupplyPrices = longListEntry.getValue();
            if (psCustomerSkuSupplyPrices.size() > 1) {
                List<String> dateList = new ArrayList<>();
                for (PsCustomerSkuSupplyPrice saveCustomerSkuSupplyPriceDTO : psCustomerSkuSupplyPrices) {
                    dateList.add(DateUtil.formatDateTime(saveCustomerSkuSupplyPriceDTO.getEffectiveTime()) + "/" + DateUtil.formatDateTime(saveCustomerSkuSupplyPriceDTO.getInvalidTime()));
                }

                String key = longListEntry.getKey();
                // The SKU is found from the first row of the group, which is valid because every
                // row in a group shares the same SKU id.
                Sku sku = skuList.stream().filter(s -> psCustomerSkuSupplyPrices.get(0).getPsSkuId().equals(s.getId())).findAny().orElse(null);
                List<Long> idList = CollUtil.newArrayList();
                // Only ids belonging to the caller's records are kept, so stored rows that merely
                // took part in an overlap are not reported.
                if (CollUtil.isNotEmpty(psCustomerSkuSupplyPriceArrayList)) {
                    List<Long> ids = psCustomerSkuSupplyPrices.stream().map(BaseDo::getId).collect(Collectors.toList());
                    idList = psCustomerSkuSupplyPriceArrayList.stream().filter(item -> ids.contains(item.getId())).map(BaseDo::getId).collect(Collectors.toList());
                }
                // Stage one compares against pending customer prices. Stage two below repeats the
                // same grouping against lines on other approval forms, so one pair can be reported
                // by both stages.
                getFailMsg(msg, key, sku, customerVOS, dateList, idList);
            }
        }
        //2 审批单数据校验
        List<PsCustomerApprovalSkuDTO> psCustomerApprovalSkuDTOS = new ArrayList<>();
        // In record mode the records are converted to approval-line DTOs; otherwise the same
        // customer × line cross product as stage one is built.
        if (CollUtil.isNotEmpty(psCustomerSkuSupplyPriceArrayList)) {
            psCustomerApprovalSkuDTOS = BeanConvertUtil.convertList(psCustomerSkuSupplyPriceArrayList,PsCustomerApprovalSkuDTO.class);
        } else {
            for (Long id : cusCustomerIdList) {
                for (SaveCustomerSkuSupplyPriceDTO saveCustomerSkuSupplyPriceDTO : customerSkuSupplyPriceList) {
                    PsCustomerApprovalSkuDTO psCustomerApprovalSkuDTO = new PsCustomerApprovalSkuDTO();
                    psCustomerApprovalSkuDTO.setCusCustomerId(id);
                    BeanConvertUtil.copyProperties(saveCustomerSkuSupplyPriceDTO, psCustomerApprovalSkuDTO);
                    psCustomerApprovalSkuDTOS.add(psCustomerApprovalSkuDTO);
                }
            }
        }

        // Approval lines already on other forms for these SKUs, customers and type are added; the
        // current form id is passed so the query can tell its lines apart.
        List<PsCustomerApprovalSkuDTO> psCustomerApprovalSkuList = psCustomerApprovalSkuService.selectApprovalSku(psCustomerApprovalId, skuIdList, cusCustomerIdList, type);
        psCustomerApprovalSkuDTOS.addAll(psCustomerApprovalSkuList);

        Map<String, List<PsCustomerApprovalSkuDTO>> skuMap = psCustomerApprovalSkuDTOS.stream().collect(Collectors.groupingBy(v -> v.getCusCustomerId() + "_" + v.getPsSkuId()));
        for (Map.Entry<String, List<PsCustomerApprovalSkuDTO>> longListEntry : skuMap.entrySet()) {
            List<PsCustomerApprovalSkuDTO> psCustomerSkuSupplyPrices = longListEntry.getValue();
            if (psCustomerSkuSupplyPrices.size() > 1) {
                List<String> dateList = new ArrayList<>();
                for (PsCustomerApprovalSkuDTO saveCustomerSkuSupplyPriceDTO : psCustomerSkuSupplyPrices) {
                    dateList.add(DateUtil.formatDateTime(saveCustomerSkuSupplyPriceDTO.getEffectiveTime()) + "/" + DateUtil.formatDateTime(saveCustomerSkuSupplyPriceDTO.getInvalidTime()));
                }
                String key = longListEntry.getKey();
                Sku sku = skuList.stream().filter(s -> psCustomerSkuSupplyPrices.get(0).getPsSkuId().equals(s.getId())).findAny().orElse(null);
                List<Long> idList = CollUtil.newArrayList();
                if (CollUtil.isNotEmpty(psCustomerSkuSupplyPriceArrayList)) {
                    List<Long> ids = psCustomerSkuSupplyPrices.stream().map(PsCustomerApprovalSkuDTO::getId).collect(Collectors.toList());
                    idList = psCustomerSkuSupplyPriceArrayList.stream().filter(item -> ids.contains(item.getId())).map(BaseDo::getId).collect(Collectors.toList());
                }
                getFailMsg(msg, key, sku, customerVOS, dateList, idList);
            }
        }
        // In request mode the conflicts are merged per SKU and the distinct customer names are
        // concatenated with no separator. Example: SKU 7 clashing for customers A and B in both
        // stages gives one entry, skuId 7 and name "AB". Record mode returns the raw list.
        if (CollUtil.isNotEmpty(msg) && CollUtil.isEmpty(psCustomerSkuSupplyPriceArrayList)) {
            Map<Long, List<SupplyPriceApprovalCheckDTO>> msgMap = msg.stream().collect(Collectors.groupingBy(SupplyPriceApprovalCheckDTO::getSkuId));
            List<SupplyPriceApprovalCheckDTO> dtoList = CollUtil.newArrayList();
            for (Map.Entry<Long, List<SupplyPriceApprovalCheckDTO>> longListEntry : msgMap.entrySet()) {
                SupplyPriceApprovalCheckDTO customerSupplyPriceApprovalCheckDTO = new SupplyPriceApprovalCheckDTO();
                customerSupplyPriceApprovalCheckDTO.setSkuId(longListEntry.getKey());
                customerSupplyPriceApprovalCheckDTO.setName(longListEntry.getValue().stream().map(SupplyPriceApprovalCheckDTO::getName).distinct().collect(Collectors.joining()));
                dtoList.add(customerSupplyPriceApprovalCheckDTO);
            }
            return dtoList;
        }

        return msg;

    }

    /**
     * 删除审批单
     *
     * @param request
     */
    public void removeBatchApproval(ApiRequest<List<Long>> request) {
        List<Long> approvalIds = request.getJsonData();
        // An empty id list is rejected before any lookup.
        Assert.isTrue(CollUtil.isNotEmpty(approvalIds), "审批单id不能为空");
        List<PsCustomerSupplyPriceApproval> psCustomerSupplyPriceApprovals = new ArrayList<>();
        List<PsCustomerApprovalSku> psCustomerApprovalSkuArrayList = new ArrayList<>();
        List<PsCustomerApproval> psCustomerApprovals = new ArrayList<>();
        // Every form is checked, and its lines and customer links collected, before anything is
        // deleted. One failing id therefore aborts the call before the single removeBatchApproval
        // call runs.
        for (Long approvalId : approvalIds) {
            PsCustomerSupplyPriceApproval psCustomerSupplyPriceApproval = psCustomerSupplyPriceApprovalService.getById(approvalId);
            Assert.notNull(psCustomerSupplyPriceApproval, approvalId + " 申请单不存在");
            // Only to-submit or rejected forms can be deleted; forms in approval must first be
            // cancelled through cancelApproval.
            Assert.isTrue(CustomerSupplyPriceEnum.ApprovalStatusEnum.TO_SUBMIT.getValue().equals(psCustomerSupplyPriceApproval.getStatus()) || CustomerSupplyPriceEnum.ApprovalStatusEnum.APPROVAL_REJECT.getValue().equals(psCustomerSupplyPriceApproval.getStatus()), "审批单为待提交或审批驳回才可删除");
            psCustomerSupplyPriceApprovals.add(psCustomerSupplyPriceApproval);
            List<PsCustomerApprovalSku> psCustomerApprovalSkuList = psCustomerApprovalSkuService.list(new QueryWrapper<PsCustomerApprovalSku>().lambda().eq(PsCustomerApprovalSku::getPsCustomerSupplyPriceApprovalId, approvalId));
            psCustomerApprovalSkuArrayList.addAll(psCustomerApprovalSkuList);
            List<PsCustomerApproval> psCustomerApprovalList = psCustomerApprovalService.list(new QueryWrapper<PsCustomerApproval>().lambda().eq(PsCustomerApproval::getPsCustomerSupplyPriceApprovalId, approvalId));
            psCustomerApprovals.addAll(psCustomerApprovalList);
        }
        psCustomerSupplyPriceApprovalService.removeBatchApproval(psCustomerSupplyPriceApprovals, psCustomerApprovalSkuArrayList, psCustomerApprovals);
    }

    /**
     * 查询客户供货价审批单详情
     *
     * @param request
     * @return
     */
    public CustomerSupplyPriceApprovalDTO selectApprovalDetails(ApiRequest<Void> request) {
        // A data id of -1 is treated as missing.
        Assert.isTrue(request.getDataId() != -1, "审批单id不能为空");
        PsCustomerSupplyPriceApproval customerSupplyPriceApproval = psCustomerSupplyPriceApprovalService.getById(request.getDataId());
        Assert.notNull(customerSupplyPriceApproval, "审批单不存在");
        CustomerSupplyPriceApprovalDTO customerSupplyPriceApprovalDTO = new CustomerSupplyPriceApprovalDTO();
        BeanConvertUtil.copyProperties(customerSupplyPriceApproval, customerSupplyPriceApprovalDTO);
        // Customer ids come from the form's customer links and are enriched through the customer
        // adapter before being attached to the copied form fields.
        List<Long> customerIdList = psCustomerApprovalService.list(new QueryWrapper<PsCustomerApproval>().lambda().eq(PsCustomerApproval::getPsCustomerSupplyPriceApprovalId, customerSupplyPriceApproval.getId())).stream().map(PsCustomerApproval::getCusCustomerId).collect(Collectors.toList());
        List<CustomerVO> customerVOList = cusAdapter.queryCustomerByIds(customerIdList);
        List<CustomerDTO> customerDTOS = BeanConvertUtil.convertList(customerVOList, CustomerDTO.class);
        customerSupplyPriceApprovalDTO.setCustomerList(customerDTOS);
        return customerSupplyPriceApprovalDTO;

    }

    /**
     * 查询审批单商品组明细
     *
     * @param request
     * @return
     */
    public List<CustomerApprovalSkuDTO> selectApprovalSkuList(ApiRequest<QuerySkuSupplyPriceDTO> request) {
        // Detail view: prices are rounded to the configured decimal places, barcodes are joined
        // with commas, and the raw warehouse cost is attached per SKU code. An empty result
        // returns a new empty list.
        List<CustomerApprovalSkuDTO> customerApprovalSkuDTOS = psCustomerApprovalSkuService.selectApprovalSkuList(request.getJsonData());
        if (CollUtil.isEmpty(customerApprovalSkuDTOS)) {
            return CollUtil.newArrayList();
        }
        //批量查询条形码，成本价
        List<Long> skuIds = customerApprovalSkuDTOS.stream().map(CustomerApprovalSkuDTO::getPsSkuId).collect(Collectors.toList());
        List<String> skuCodeList = customerApprovalSkuDTOS.stream().map(CustomerApprovalSkuDTO::getSkuCode).collect(Collectors.toList());
        //获取金额小数位
        String priceConfigPlace = mdmAdapter.selectMdmSystemConfig("v_price_config_order_price_place");
        // The decimal count comes from the MDM config "v_price_config_order_price_place" and falls
        // back to 4 when the value cannot be parsed as an integer.
        int priceConfigValue = NumberUtil.parseInt(priceConfigPlace, 4);
        List<SkuBarCode> skuBarCodeList = skuBarCodeService.selectBySkuIds(skuIds);
        List<SgBStorageCostVo> sgBStorageCostVos = sgStorageQueryAdapter.selectCostByWarehoseAndSku(skuCodeList);

        for (CustomerApprovalSkuDTO dto : customerApprovalSkuDTOS) {
            // Counter and supply prices use the configured precision, while the cost price below
            // keeps its raw scale.
            dto.setCounterPrice(BigDecimalUtils.convert(dto.getCounterPrice(), priceConfigValue));
            dto.setSupplyPrice(BigDecimalUtils.convert(dto.getSupplyPrice(), priceConfigValue));
            if (CollUtil.isNotEmpty(skuBarCodeList)) {
                List<SkuBarCode> skuBarCodes = skuBarCodeList.stream().filter(s -> s.getPsSkuId().equals(dto.getPsSkuId())).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(skuBarCodes)) {
                    dto.setBarCode(skuBarCodes.stream().map(SkuBarCode::getBarCode).collect(Collectors.joining(",")));
                }
            }
            if (CollUtil.isNotEmpty(sgBStorageCostVos)) {
                SgBStorageCostVo sgBStorageCostVo = sgBStorageCostVos.stream().filter(s -> s.getPsCSkuEcode().equals(dto.getSkuCode())).findAny().orElse(null);
                if (sgBStorageCostVo != null) {
                    dto.setSgCostPrice(sgBStorageCostVo.getPriceCost());
                }
            }
        }

        return customerApprovalSkuDTOS;
    }

    /**
     * 分页查询客户供货价审批单
     *
     * @param request
     * @return
     */
    public Page<CustomerApprovalDTO> selectApprovalPage(ApiRequest<SpuQueryDTO> request) {
        SpuQueryDTO queryDTO = request.getJsonData();
        // The query is prepared by skuBiz before the customer filter is resolved.
        skuBiz.covertSpuName(queryDTO);
        skuBiz.covertQueryBarCode(queryDTO);
        skuBiz.covertQuery(queryDTO);
        //查询客户信息
        if (StrUtil.isNotBlank(queryDTO.getCustomerName()) || StrUtil.isNotBlank(queryDTO.getCustomerCode()) || CollUtil.isNotEmpty(queryDTO.getMdmDepartmentIdList())) {
            // Customer filters are turned into approval ids. If no customer matches, or none of
            // them is on a form, an empty page with the requested page number and size is returned
            // without querying forms.
            CustomerQueryInfoDTO customerQueryInfoDTO = new CustomerQueryInfoDTO();
            customerQueryInfoDTO.setCusCustomerCode(queryDTO.getCustomerCode());
            customerQueryInfoDTO.setCusCustomerName(queryDTO.getCustomerName());
            customerQueryInfoDTO.setMdmDepartmentIdList(queryDTO.getMdmDepartmentIdList());
            List<CustomerVO> customerVOS = cusAdapter.queryCustomerByOtherCondition(customerQueryInfoDTO);
            if (CollUtil.isEmpty(customerVOS)) {
                return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
            }
            List<Long> cusIds = customerVOS.stream().map(CustomerVO::getId).collect(Collectors.toList());
            List<Long> approvalIds = psCustomerApprovalService.list(new QueryWrapper<PsCustomerApproval>().lambda().in(PsCustomerApproval::getCusCustomerId, cusIds)).stream().map(PsCustomerApproval::getPsCustomerSupplyPriceApprovalId).distinct().collect(Collectors.toList());
            if (CollUtil.isEmpty(approvalIds)) {
                return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
            }
            queryDTO.setPsCustomerApprovalIds(approvalIds);
        }

        // Enrichment happens only on the current page: customer names, department names and brands
        // are loaded in bulk for its form ids and then joined in memory.
        Page<CustomerApprovalDTO> page = psCustomerSupplyPriceApprovalService.selectApprovalPage(queryDTO);
        List<CustomerApprovalDTO> records = page.getRecords();
        if (CollUtil.isEmpty(records)) {
            return page;
        }
        List<Long> ids = records.stream().map(CustomerApprovalDTO::getId).collect(Collectors.toList());
        List<PsCustomerApproval> psCustomerApprovals = psCustomerApprovalService.list(new QueryWrapper<PsCustomerApproval>().lambda().in(PsCustomerApproval::getPsCustomerSupplyPriceApprovalId, ids));
        List<Long> customerIds = psCustomerApprovals.stream().map(PsCustomerApproval::getCusCustomerId).distinct().collect(Collectors.toList());
        // Only non-deleted lines count toward a form's brands.
        List<PsCustomerApprovalSku> psCustomerApprovalSkuList = psCustomerApprovalSkuService.list(new QueryWrapper<PsCustomerApprovalSku>().lambda().in(PsCustomerApprovalSku::getPsCustomerSupplyPriceApprovalId, ids).eq(BaseDo::getIsDelete, Boolean.FALSE));
        List<Long> skuIds = psCustomerApprovalSkuList.stream().map(PsCustomerApprovalSku::getPsSkuId).distinct().collect(Collectors.toList());
        InteriorSkuDTO spuQueryDTO = new InteriorSkuDTO();
        spuQueryDTO.setSkuIdList(skuIds);
        List<QueryInteriorSkuDTO> queryInteriorSkuDTOS = skuBiz.selectSkuList(spuQueryDTO);
        // Customers and departments are fetched once for all forms on the page, and each record
        // then filters these lists in memory.
        List<CustomerVO> customerVOS = cusAdapter.queryCustomerByIds(customerIds);
        List<Long> mdmDepartmentIdList = customerVOS.stream().map(CustomerVO::getMdmDepartmentId).distinct().collect(Collectors.toList());
        List<OrgDepartment> orgDepartments = orgAdapter.selectOrgDepartments(mdmDepartmentIdList, null, null);
        for (CustomerApprovalDTO dto : page.getRecords()) {
            // Each form lists its customers as "name(code)", joined with commas.
            List<Long> cusCustomerIds = psCustomerApprovals.stream().filter(s -> s.getPsCustomerSupplyPriceApprovalId().equals(dto.getId())).map(PsCustomerApproval::getCusCustomerId).toList();
            List<CustomerVO> customerVOList = customerVOS.stream().filter(s -> cusCustomerIds.contains(s.getId())).toList();
            List<String> customerNameList = new ArrayList<>();
            List<String> mdmDepartmentNameList = new ArrayList<>();
            for (CustomerVO customerVO : customerVOList) {
                customerNameList.add(customerVO.getCustomerName() + "(" + customerVO.getCustomerCode() + ")");
                OrgDepartment orgDepartment = orgDepartments.stream().filter(item -> item.getId().equals(customerVO.getMdmDepartmentId())).findAny().orElse(null);
                if (orgDepartment != null) {
                    mdmDepartmentNameList.add(orgDepartment.getName() + "(" + orgDepartment.getCode() + ")");
                }
            }
            dto.setCustomerName(String.join(",", customerNameList));
            // Departments repeat when several customers share one, so only distinct names are
            // kept.
            List<String> departmentName = mdmDepartmentNameList.stream().distinct().collect(Collectors.toList());
            dto.setMdmDepartmentName(String.join(",", departmentName));
            List<PsCustomerApprovalSku> customerApprovalSkuList = psCustomerApprovalSkuList.stream().filter(item -> item.getPsCustomerSupplyPriceApprovalId().equals(dto.getId())).toList();
            List<Long> skuIdList = customerApprovalSkuList.stream().map(PsCustomerApprovalSku::getPsSkuId).distinct().toList();
            List<QueryInteriorSkuDTO> queryInteriorSkuDTOList = queryInteriorSkuDTOS.stream().filter(item -> skuIdList.contains(item.getSkuId())).toList();

            List<String> brandNameList = new ArrayList<>();
            // Brand entries "name(code)" are added once each, keeping the order of first
            // appearance.
            for (QueryInteriorSkuDTO queryInteriorSkuDTO : queryInteriorSkuDTOList) {
                String brandInfo = queryInteriorSkuDTO.getPsBrandName() + "(" + queryInteriorSkuDTO.getBrandCode() + ")";
                if (!brandNameList.contains(brandInfo)) {
                    brandNameList.add(brandInfo);
                }
            }
            dto.setPsBrandName(String.join(",", brandNameList));
        }
        return page;
    }

    /**
     * 客户供货价单据OA撤销
     *
     * @param request
     */
    public void cancelApproval(ApiRequest<Void> request) {
        // Cancelling needs an in-approval form. The OA workflow is terminated first, and a failure
        // reply aborts with the OA description before any local change.
        long dataId = request.getDataId();
        Assert.isTrue(dataId != -1, "审批单id不能为空");
        PsCustomerSupplyPriceApproval psCustomerSupplyPriceApproval = psCustomerSupplyPriceApprovalService.getById(dataId);
        Assert.notNull(psCustomerSupplyPriceApproval, "审批单不能为空");
        Assert.isTrue(CustomerSupplyPriceEnum.ApprovalStatusEnum.APPROVAL_ING.getValue().equals(psCustomerSupplyPriceApproval.getStatus()), "审批单不是审核中状态");
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        //调用oa撤销接口
        ApiResponse apiResponse = oaAdapter.terminateWorkFlow(psCustomerSupplyPriceApproval.getOaId(), JSON.toJSONString(user));
        Assert.isTrue(apiResponse.isSuccess(), apiResponse.getDesc());
        // Returning to to-submit makes the form editable again and allowed for deletion.
        psCustomerSupplyPriceApproval.setStatus(CustomerSupplyPriceEnum.ApprovalStatusEnum.TO_SUBMIT.getValue());
        baseDaoInitialService.initialUpdateBaseDaoSystemValue(psCustomerSupplyPriceApproval);
        psCustomerSupplyPriceApprovalService.updateById(psCustomerSupplyPriceApproval);
        InnerLog.addLog(psCustomerSupplyPriceApproval.getId(), "客户供货价审批单撤销", SupplyPriceTypeEnums.ONE.getCode().equals(psCustomerSupplyPriceApproval.getType()) ? InnerLogTypeEnum.CUSTOMER_SUPPLY_PRICE_APPROVAL.getCode() : InnerLogTypeEnum.CUSTOMER_SUPPLY_PRICE_VIRTUAL_APPROVAL.getCode(), null, "客户供货价审批单撤销");
    }

    /**
     * 统计客户供货价审批单
     *
     * @param request
     * @return
     */
    public TableCountDTO selectTableSum(ApiRequest<SpuQueryDTO> request) {
        // Uses the same customer filter as selectApprovalPage. When it matches nothing, the counts
        // are returned unset rather than zero.
        TableCountDTO customerApprovalSumDTO = new TableCountDTO();
        SpuQueryDTO queryDTO = request.getJsonData();
        skuBiz.covertSpuName(queryDTO);
        skuBiz.covertQueryBarCode(queryDTO);
        skuBiz.covertQuery(queryDTO);

        if (StrUtil.isNotBlank(queryDTO.getCustomerName()) || StrUtil.isNotBlank(queryDTO.getCustomerCode()) || CollUtil.isNotEmpty(queryDTO.getMdmDepartmentIdList())) {
            CustomerQueryInfoDTO customerQueryInfoDTO = new CustomerQueryInfoDTO();
            customerQueryInfoDTO.setCusCustomerCode(queryDTO.getCustomerCode());
            customerQueryInfoDTO.setCusCustomerName(queryDTO.getCustomerName());
            customerQueryInfoDTO.setMdmDepartmentIdList(queryDTO.getMdmDepartmentIdList());
            List<CustomerVO> customerVOS = cusAdapter.queryCustomerByOtherCondition(customerQueryInfoDTO);
            if (CollUtil.isEmpty(customerVOS)) {
                return customerApprovalSumDTO;
            }
            List<Long> cusIds = customerVOS.stream().map(CustomerVO::getId).collect(Collectors.toList());
            List<Long> approvalIds = psCustomerApprovalService.list(new QueryWrapper<PsCustomerApproval>().lambda().in(PsCustomerApproval::getCusCustomerId, cusIds)).stream().map(PsCustomerApproval::getPsCustomerSupplyPriceApprovalId).distinct().collect(Collectors.toList());
            if (CollUtil.isEmpty(approvalIds)) {
                return customerApprovalSumDTO;
            }
            queryDTO.setPsCustomerApprovalIds(approvalIds);
        }
        // The service returns raw Long counts, which are converted to display strings through
        // covertCount.
        TableCountDTO tableSumDTO = psCustomerSupplyPriceApprovalService.selectApprovalList(queryDTO);

        customerApprovalSumDTO.setFirstTableNum(covertCount(tableSumDTO.getFirstTableNumL()));
        customerApprovalSumDTO.setSecondTableNum(covertCount(tableSumDTO.getSecondTableNumL()));
        customerApprovalSumDTO.setThirdTableNum(covertCount(tableSumDTO.getThirdTableNumL()));
        return customerApprovalSumDTO;
    }

    /**
     * Turns a count into display text, capped above 9999: 12000 gives "9999+" and 9999 gives
     * "9999". The count must not be null, since it is unboxed for the comparison.
     */
    public String covertCount(Long count) {

        if (count > 9999L) {
            return "9999+";
        }

        return String.valueOf(count);
    }

}
