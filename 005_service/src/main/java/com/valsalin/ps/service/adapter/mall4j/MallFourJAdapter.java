/*
 * Pushes product, stock, category, brand-class, brand and spec data from this system to an
 * external mall service as JSON over HTTP, and reads freight templates back from it. Every public
 * method first reads the IS_OPEN_MALL4J setting through mdmAdapter; the value "0" (any case)
 * switches the integration off, so pushes return null and freight queries fall back to a built-in
 * one-record template. Each target URL is a base-address setting joined to a per-operation path
 * setting, and each reply is parsed into Mall4jServerResponseEntity. Except for the two product
 * pushes, a failed reply or an exception records a compensation task through taskBiz carrying the
 * URL and payload, while freight lookups either rethrow or return an empty result.
 */
package com.valsalin.ps.service.adapter.mall4j;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.crypto.digest.DigestAlgorithm;
import cn.hutool.crypto.digest.Digester;
import cn.hutool.extra.pinyin.PinyinUtil;
import cn.hutool.http.HttpRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Maps;
import com.valsalin.ps.model.dto.mall4j.BrandForMallFourJDTO;
import com.valsalin.ps.model.dto.mall4j.CategoryForMallFourJDTO;
import com.valsalin.ps.model.dto.mall4j.LangMallFourJDTO;
import com.valsalin.ps.model.dto.mall4j.Mall4jServerResponseEntity;
import com.valsalin.ps.model.dto.mall4j.ProdPropValuesDTO;
import com.valsalin.ps.model.dto.mall4j.ProdUpdateStocksDTO;
import com.valsalin.ps.model.dto.mall4j.SpecMallFourJDTO;
import com.valsalin.ps.model.dto.mall4j.SpuForMallFourJDTO;
import com.valsalin.ps.model.dto.sku.SpecDTO;
import com.valsalin.ps.model.dto.sku.TransportQueryDTO;
import com.valsalin.ps.model.dto.transport.TransportDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.BrandClass;
import com.valsalin.ps.model.entity.Category;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.business.task.PsCompensateTaskBiz;
import com.valsalin.ps.service.config.ConstantPropertiesUtil;
import com.valsalin.systemcenter.web.sc.api.model.vo.file.OssUrlVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * Spring component whose three collaborators are injected through the Lombok all-arguments
 * constructor; it keeps no state of its own between calls, so each call re-reads every setting it
 * needs.
 */
@Slf4j
@Component
@AllArgsConstructor
public class MallFourJAdapter {
	/**
	 * Source of every runtime setting used here: the on/off flag, base addresses, endpoint paths
	 * and the brand category id.
	 */
	private final MdmAdapter mdmAdapter;
	/**
	 * Receives a compensation record whenever a push fails, storing the URL and payload so the
	 * call can be repeated later.
	 */
	private final PsCompensateTaskBiz taskBiz;
	/**
	 * Turns stored logo paths into full presigned URLs before they are sent to the mall.
	 */
	private final ScAdapter scAdapter;

	/**
	 * Posts the product list unchanged and returns the parsed reply, whether it reports success or
	 * not. Null comes back both when the integration is off and when the call throws, and no
	 * compensation task is recorded, so callers cannot tell those two cases apart.
	 */
	public Mall4jServerResponseEntity<Void> prodSaveToMallFourJ(List<SpuForMallFourJDTO> list) {
		String isOpenMall4j = mdmAdapter.selectMdmSystemConfig("IS_OPEN_MALL4J");
		if (StringUtils.equalsIgnoreCase("0", isOpenMall4j)) {
			return null;
		}
		if (log.isInfoEnabled()) {
			log.info("同步保存商城商品入参{}", JSON.toJSONString(list));
		}
		// The path setting is looked up on every call, so a configuration change takes effect
		// without a restart.
		String url = this.getMsUrl("MALL4J_SAVE_PROD");

		try {
			String res = sendHttpRequest(url, JSON.toJSONString(list));
			Mall4jServerResponseEntity<Void> response = JSON.parseObject(res, Mall4jServerResponseEntity.class);
			if (log.isInfoEnabled()) {
				log.info("同步保存商城商品出参:{}", response);
			}
			return response;
		} catch (Exception e) {
			// The exception is swallowed after logging; the method then falls through to return
			// null.
			e.printStackTrace();
			log.error("同步保存商城商品异常:{}", e.getMessage());
		}
		return null;
	}

	/**
	 * Same flow as the product save, against the update path: the reply is returned as-is, and
	 * failures yield null with no compensation task.
	 */
	public Mall4jServerResponseEntity<Void> prodUpdateToMallFourJ(List<SpuForMallFourJDTO> list) {
		String isOpenMall4j = mdmAdapter.selectMdmSystemConfig("IS_OPEN_MALL4J");
		if (StringUtils.equalsIgnoreCase("0", isOpenMall4j)) {
			return null;
		}
		if (log.isInfoEnabled()) {
			log.info("同步修改商城商品入参{}", JSON.toJSONString(list));
		}
		String url = this.getMsUrl("MALL4J_UPDATE_PROD");
		try {
			String res = sendHttpRequest(url, JSON.toJSONString(list));
			Mall4jServerResponseEntity<Void> response = JSON.parseObject(res, Mall4jServerResponseEntity.class);
			if (log.isInfoEnabled()) {
				log.info("同步修改商城商品出参:{}", response);
			}
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("同步修改商城商品异常:{}", e.getMessage());
		}
		return null;
	}

	/**
	 * Posts stock and sale-price updates. Only a successful reply is returned; any other outcome
	 * returns null after a type-1 compensation task is stored with the original list as its
	 * payload.
	 */
	public Mall4jServerResponseEntity<Void> prodStocksUpdateToMallFourJ(List<ProdUpdateStocksDTO> list) {

		String isOpenMall4j = mdmAdapter.selectMdmSystemConfig("IS_OPEN_MALL4J");
		if (StringUtils.equalsIgnoreCase("0", isOpenMall4j)) {
			return null;
		}
		if (log.isInfoEnabled()) {
			log.info("同步库存和销售价入参{}", JSON.toJSONString(list));
		}
		String url = this.getMsUrl("MALL4J_UPDATE_STOCKS");
		try {
			String res = sendHttpRequest(url, JSON.toJSONString(list));
			Mall4jServerResponseEntity<Void> response = JSON.parseObject(res, Mall4jServerResponseEntity.class);
			if (log.isInfoEnabled()) {
				log.info("同步库存和销售价出参:{}", response);
			}
			// A reply that parses but reports failure is handled like an exception: a task is
			// saved with the mall's message, and null is returned.
			if (response.isSuccess()) {
				return response;
			}
			taskBiz.saveTask(1, url, JSON.toJSONString(list),"",response.getMsg(), 1);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("同步库存和销售价异常:{}", e.getMessage());
			// The exception message becomes the task's reason, so an exception that has no message
			// stores a null reason.
			taskBiz.saveTask(1, url, JSON.toJSONString(list),"",e.getMessage(), 1);
		}
		return null;
	}

	/**
	 * Converts each category into the mall's category shape and posts the whole batch in one
	 * request. The result is all or nothing: a failure stores one type-2 task for the entire
	 * batch.
	 */
	public Mall4jServerResponseEntity<Void> psCategorySaveToMallFourJ(List<Category> categoryList) {

		String isOpenMall4j = mdmAdapter.selectMdmSystemConfig("IS_OPEN_MALL4J");
		if (StringUtils.equalsIgnoreCase("0", isOpenMall4j)) {
			return null;
		}
		if (log.isInfoEnabled()) {
			log.info("同步保存商城类目入参:{}", JSON.toJSONString(categoryList));
		}
		String url = this.getMsUrl("MALL4J_CATEGORY_SAVE_URL");
		// Declared outside the try so the catch can serialize it. If a conversion throws partway
		// through, the task holds only the categories converted before the failure.
		List<CategoryForMallFourJDTO> categoryForMallFourJDTOList = new ArrayList<>();

		try {
			for (Category category : categoryList) {

				CategoryForMallFourJDTO categoryForMallFourJDTO = new CategoryForMallFourJDTO();
				// Each entry gets its own millisecond timestamp, so entries in one batch may carry
				// different values.
				categoryForMallFourJDTO.setT(System.currentTimeMillis());
				// Type 1 marks an ordinary category; the brand-class methods send type 2 to the
				// same save endpoint.
				categoryForMallFourJDTO.setType(1);
				categoryForMallFourJDTO.setPsCategoryId(category.getId());
				categoryForMallFourJDTO.setCategoryName(category.getName());
				// Status is compared as text: status 2 is sent as 1, and any other value, for
				// example 1 or 3, is sent as 0. A null status throws, which leads to the catch and
				// a task.
				categoryForMallFourJDTO
						.setStatus(StringUtils.equalsIgnoreCase("2", category.getStatus().toString()) ? 1 : 0);
				categoryForMallFourJDTO.setSeq(category.getSort());
				//类目级别1,2,3,4 -》 商城级别0,1,2,3
				categoryForMallFourJDTO.setGrade(category.getLevel().intValue() -1);
				// A logo is sent only when a path exists and the presign call returns at least one
				// URL; only the first URL is used, and otherwise pic is left unset.
				if (StringUtils.isNotEmpty(category.getLogoUrl())) {
					List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedUrl(CollUtil.newArrayList(category.getLogoUrl()));
					if (CollUtil.isNotEmpty(ossUrlVOS)) {
						categoryForMallFourJDTO.setPic(ossUrlVOS.get(0).getIntactUrl());
					}
				}
				// A parent id of 0 means a top-level category, so no parent is sent for it.
				if (0L != category.getPid()) {
					categoryForMallFourJDTO.setPsParentId(category.getPid());
				}

				// Each category carries exactly one language entry (lang 0), which repeats the
				// category name.
				List<LangMallFourJDTO> langMallFourJDTOList = new ArrayList<>();
				LangMallFourJDTO langMallFourJDTO = new LangMallFourJDTO();
				langMallFourJDTO.setCategoryId(category.getId());
				langMallFourJDTO.setLang(0);
				langMallFourJDTO.setCategoryName(category.getName());
				langMallFourJDTO.setLangName("中文");
				langMallFourJDTOList.add(langMallFourJDTO);
				categoryForMallFourJDTO.setCategoryLangList(langMallFourJDTOList);
				categoryForMallFourJDTOList.add(categoryForMallFourJDTO);
			}
			if (log.isInfoEnabled()) {
				log.info("同步保存商城类目封装数据:{}", JSON.toJSONString(categoryForMallFourJDTOList));
			}
			// The request goes out only after the whole list has been built, so a conversion error
			// means nothing is sent.
			String res = sendHttpRequest(url, JSON.toJSONString(categoryForMallFourJDTOList));
			Mall4jServerResponseEntity<Void> response = JSON.parseObject(res, Mall4jServerResponseEntity.class);
			if (log.isInfoEnabled()) {
				log.info("同步保存商城类目出参:{}", response);
			}
			if (response.isSuccess()) {
				return response;
			}
			taskBiz.saveTask(2, url, JSON.toJSONString(categoryForMallFourJDTOList),"",response.getMsg(), 1);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("同步保存商城类目异常:{}", e.getMessage());
			taskBiz.saveTask(2, url, JSON.toJSONString(categoryForMallFourJDTOList),"",e.getMessage(), 1);
		}
		return null;
	}

	/**
	 * Updates a single category in the same shape as the save, but with no type, grade or parent
	 * set. The reply is returned on success; otherwise a type-2 task is stored and null is
	 * returned.
	 */
	public Mall4jServerResponseEntity<Void> psCategoryUpdateToMallFourJ(Category category) {

		String isOpenMall4j = mdmAdapter.selectMdmSystemConfig("IS_OPEN_MALL4J");
		if (StringUtils.equalsIgnoreCase("0", isOpenMall4j)) {
			return null;
		}
		if (log.isInfoEnabled()) {
			log.info("更新商城类目入参:{}", JSON.toJSONString(category));
		}
		// Created before the try so the catch can serialize whatever fields were filled in before
		// an exception.
		CategoryForMallFourJDTO categoryForMallFourJDTO = new CategoryForMallFourJDTO();
		String url = getMsUrl("MALL4J_CATEGORY_UPDATE_URL");
		try {
			categoryForMallFourJDTO.setT(System.currentTimeMillis());
			categoryForMallFourJDTO.setPsCategoryId(category.getId());
			categoryForMallFourJDTO.setCategoryName(category.getName());
			categoryForMallFourJDTO
					.setStatus(StringUtils.equalsIgnoreCase("2", category.getStatus().toString()) ? 1 : 0);
			categoryForMallFourJDTO.setSeq(category.getSort());
			if (StringUtils.isNotEmpty(category.getLogoUrl())) {
				List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedUrl(CollUtil.newArrayList(category.getLogoUrl()));
				if (CollUtil.isNotEmpty(ossUrlVOS)) {
					categoryForMallFourJDTO.setPic(ossUrlVOS.get(0).getIntactUrl());
				}
			}

			List<LangMallFourJDTO> langMallFourJDTOList = new ArrayList<>();
			LangMallFourJDTO langMallFourJDTO = new LangMallFourJDTO();
			langMallFourJDTO.setCategoryId(category.getId());
			langMallFourJDTO.setLang(0);
			langMallFourJDTO.setCategoryName(category.getName());
			langMallFourJDTO.setLangName("中文");
			langMallFourJDTOList.add(langMallFourJDTO);
			categoryForMallFourJDTO.setCategoryLangList(langMallFourJDTOList);
			if (log.isInfoEnabled()) {
				log.info("更新商城类目封装数据:{}", JSON.toJSONString(categoryForMallFourJDTO));
			}
			String res = sendHttpRequest(url, JSON.toJSONString(categoryForMallFourJDTO));
			Mall4jServerResponseEntity<Void> response = JSON.parseObject(res, Mall4jServerResponseEntity.class);
			if (log.isInfoEnabled()) {
				log.info("更新商城类目出参:{}", response);
			}
			if (response.isSuccess()) {
				return response;
			}
			// 更新失败 提交补偿任务
			taskBiz.saveTask(2, url, JSON.toJSONString(categoryForMallFourJDTO),"",response.getMsg(), 1);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("更新商城类目异常:{}", e.getMessage());
			taskBiz.saveTask(2, url, JSON.toJSONString(categoryForMallFourJDTO),"",e.getMessage(), 1);
		}
		return null;
	}

	/**
	 * Deletes a category in the mall, using the platform base address instead of the one most
	 * other calls use. The payload carries only the category id. Nothing is returned, and failure
	 * is signalled only by the type-2 task.
	 */
	public void deleteCategoryToMallFourJ(Category category) {

		String isOpenMall4j = mdmAdapter.selectMdmSystemConfig("IS_OPEN_MALL4J");
		if (StringUtils.equalsIgnoreCase("0", isOpenMall4j)) {
			return;
		}
		CategoryForMallFourJDTO categoryForMallFourJDTO = new CategoryForMallFourJDTO();
		String url = getPlatUrl("MALL4J_DELETE_CATEGORY");
		categoryForMallFourJDTO.setPsCategoryId(category.getId());
		if (log.isInfoEnabled()) {
			log.info("删除商城类目入参:{}", JSON.toJSONString(category));
		}
		try {
			String res = sendHttpRequest(url, JSON.toJSONString(categoryForMallFourJDTO));
			if (log.isInfoEnabled()) {
				// The raw body is logged before parsing, so an unparseable reply can still be seen
				// in the log.
				log.info("删除商城类目出参:{}", res);
			}
			Mall4jServerResponseEntity<Void> response = JSON.parseObject(res, Mall4jServerResponseEntity.class);
			if (log.isInfoEnabled()) {
				log.info("删除商城类目出参:{}", response);
			}
			if (response.isSuccess()) {
				return;
			}
			taskBiz.saveTask(2, url, JSON.toJSONString(categoryForMallFourJDTO),"",response.getMsg(), 1);
		} catch (Exception e) {
			e.printStackTrace();
			log.error("删除商城类目异常:{}", e.getMessage());
			taskBiz.saveTask(2, url, JSON.toJSONString(categoryForMallFourJDTO),"",e.getMessage(), 1);
		}
	}

	/**
	 * Pushes a single brand class as a type-2 category to the same update endpoint that ordinary
	 * categories use, with only its id, status and one language entry.
	 */
	public Mall4jServerResponseEntity<Void> brandCategoryUpdateToMallFourJ(BrandClass brandClass) {

		String isOpenMall4j = mdmAdapter.selectMdmSystemConfig("IS_OPEN_MALL4J");
		if (StringUtils.equalsIgnoreCase("0", isOpenMall4j)) {
			return null;
		}
		if (log.isInfoEnabled()) {
			log.info("同步更新商城品牌类目入参:{}", JSON.toJSONString(brandClass));
		}
		String url = getMsUrl("MALL4J_CATEGORY_UPDATE_URL");
		CategoryForMallFourJDTO categoryForMallFourJDTO = new CategoryForMallFourJDTO();
		try {
			categoryForMallFourJDTO.setT(System.currentTimeMillis());
			// Type 2 lets the mall tell this record apart from a regular category (type 1) sharing
			// the same endpoint.
			categoryForMallFourJDTO.setType(2);
			categoryForMallFourJDTO.setPsCategoryId(brandClass.getId());
			categoryForMallFourJDTO
					.setStatus(StringUtils.equalsIgnoreCase("2", brandClass.getStatus().toString()) ? 1 : 0);

			List<LangMallFourJDTO> langMallFourJDTOList = new ArrayList<>();
			LangMallFourJDTO langMallFourJDTO = new LangMallFourJDTO();
			langMallFourJDTO.setCategoryId(brandClass.getId());
			langMallFourJDTO.setLang(0);
			langMallFourJDTO.setCategoryName(brandClass.getName());
			langMallFourJDTO.setLangName("中文");
			langMallFourJDTOList.add(langMallFourJDTO);
			categoryForMallFourJDTO.setCategoryLangList(langMallFourJDTOList);
			if (log.isInfoEnabled()) {
				log.info("同步更新商城品牌类目封装数据:{}", JSON.toJSONString(categoryForMallFourJDTO));
			}
			String res = sendHttpRequest(url, JSON.toJSONString(categoryForMallFourJDTO));
			Mall4jServerResponseEntity<Void> response = JSON.parseObject(res, Mall4jServerResponseEntity.class);
			if (log.isInfoEnabled()) {
				log.info("同步更新商城品牌类目出参:{}", response);
			}
			if (response.isSuccess()) {
				return response;
			}
			// 更新失败 提交补偿任务
			taskBiz.saveTask(2, url, JSON.toJSONString(categoryForMallFourJDTO),"",response.getMsg(), 1);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("更新商城类目异常:{}", e.getMessage());
			taskBiz.saveTask(2, url, JSON.toJSONString(categoryForMallFourJDTO),"",e.getMessage(), 1);
		}
		return null;
	}

	/**
	 * Saves brand classes as top-level type-2 categories in a single batch. A failure stores one
	 * type-2 task covering the whole converted list.
	 */
	public Mall4jServerResponseEntity<Void> brandCategorySaveToMallFourJ(List<BrandClass> brandClassList) {

		String isOpenMall4j = mdmAdapter.selectMdmSystemConfig("IS_OPEN_MALL4J");
		if (StringUtils.equalsIgnoreCase("0", isOpenMall4j)) {
			return null;
		}
		if (log.isInfoEnabled()) {
			log.info("同步保存商城品牌类目入参:{}", JSON.toJSONString(brandClassList));
		}
		String url = getMsUrl("MALL4J_CATEGORY_SAVE_URL");
		List<CategoryForMallFourJDTO> categoryForMallFourJDTOList = new ArrayList<>();
		try {
			for (BrandClass brandClass : brandClassList) {
				CategoryForMallFourJDTO categoryForMallFourJDTO = new CategoryForMallFourJDTO();
				categoryForMallFourJDTO.setT(System.currentTimeMillis());
				categoryForMallFourJDTO.setType(2);
				categoryForMallFourJDTO.setPsCategoryId(brandClass.getId());
				// Unlike the other status checks, this one passes the status value itself, without
				// toString, to the comparison.
				categoryForMallFourJDTO.setStatus(StringUtils.equalsIgnoreCase("2", brandClass.getStatus()) ? 1 : 0);
				// Every brand class gets sequence 0 and grade 0, so each one sits at the top level
				// of the mall's category tree.
				categoryForMallFourJDTO.setSeq(0);
				categoryForMallFourJDTO.setGrade(0);

				List<LangMallFourJDTO> langMallFourJDTOList = new ArrayList<>();
				LangMallFourJDTO langMallFourJDTO = new LangMallFourJDTO();
				langMallFourJDTO.setCategoryId(brandClass.getId());
				langMallFourJDTO.setLang(0);
				langMallFourJDTO.setCategoryName(brandClass.getName());
				langMallFourJDTO.setLangName("中文");
				langMallFourJDTOList.add(langMallFourJDTO);

				categoryForMallFourJDTO.setCategoryLangList(langMallFourJDTOList);
				categoryForMallFourJDTOList.add(categoryForMallFourJDTO);
			}
			if (log.isInfoEnabled()) {
				log.info("同步保存商城品牌类目封装数据:{}", JSON.toJSONString(categoryForMallFourJDTOList));
			}
			String res = sendHttpRequest(url, JSON.toJSONString(categoryForMallFourJDTOList));
			Mall4jServerResponseEntity<Void> response = JSON.parseObject(res, Mall4jServerResponseEntity.class);

			// Failure is checked before logging, so the reply is logged only when the call
			// succeeds.
			if (!response.isSuccess()) {
				taskBiz.saveTask(2, url, JSON.toJSONString(categoryForMallFourJDTOList), "", response.getMsg(), 1);
				return null;
			}
			if (log.isInfoEnabled()) {
				log.info("同步保存品牌商城类目出参:{}", response);
			}


			return response;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("同步保存商城品牌类目异常:{}", e.getMessage());
			taskBiz.saveTask(2, url, JSON.toJSONString(categoryForMallFourJDTOList), "", e.getMessage(), 1);
		}
		return null;
	}

	/**
	 * Converts brands to the mall's brand shape and posts them as one batch to the platform
	 * address. A failure stores a single type-3 task holding the converted list.
	 */
	public Mall4jServerResponseEntity<Void> brandSaveToMallFourJ(List<Brand> brandList) {
		String isOpenMall4j = mdmAdapter.selectMdmSystemConfig("IS_OPEN_MALL4J");
		if (StringUtils.equalsIgnoreCase("0", isOpenMall4j)) {
			return null;
		}
		if (log.isInfoEnabled()) {
			log.info("保存商城品牌入参:{}", JSON.toJSONString(brandList));
		}
		String url = getPlatUrl("MALL4J_SAVE_BRAND");
		List<BrandForMallFourJDTO> list = new ArrayList<>();
		try {
			for (Brand brand : brandList) {
				BrandForMallFourJDTO mallFourJDTO = new BrandForMallFourJDTO();
				mallFourJDTO.setPsBrandId(brand.getId());
				mallFourJDTO.setPsBrandCode(brand.getCode());
				// Sent as active (1) only when the status is 2 and the delete flag is 0; for
				// example, status 2 with delete flag 1 gives 0. The update path below checks
				// status alone.
				mallFourJDTO.setStatus((StringUtils.equalsIgnoreCase("2", brand.getStatus().toString()) && StringUtils.equalsIgnoreCase("0", brand.getIsDelete().toString())) ? 1 : 0);
				// Keeps only the first character of the name's initials, upper-cased, so a name
				// starting with 华 gets "H". An empty name makes substring throw, and the catch
				// stores a task for the batch.
				mallFourJDTO.setFirstLetter(PinyinUtil.getFirstLetter(brand.getName(), "").substring(0, 1).toUpperCase());
				mallFourJDTO.setPsBrandCategory(brand.getBrandClassId());
				if (StringUtils.isNotEmpty(brand.getLogoUrl())) {
					List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedUrl(CollUtil.newArrayList(brand.getLogoUrl()));
					if (CollUtil.isNotEmpty(ossUrlVOS)) {
						mallFourJDTO.setImgUrl(ossUrlVOS.get(0).getIntactUrl());
					}
				}
				List<Long> categoryIds = new ArrayList<>();
				// Every brand is linked to the one mall category id held in configuration. The
				// value is read again for each brand, and a non-numeric value throws
				// NumberFormatException, which ends in the catch.
				Long id = Long.valueOf(mdmAdapter.selectMdmSystemConfig("MALL4J_BRAND_CATEGORY_ID"));
				categoryIds.add(id);
				mallFourJDTO.setCategoryIds(categoryIds);
				List<LangMallFourJDTO> langMallFourJDTOList = new ArrayList<>();

				LangMallFourJDTO langMallFourJDTO = new LangMallFourJDTO();
				langMallFourJDTO.setBrandId(brand.getId());
				langMallFourJDTO.setLang(0);
				langMallFourJDTO.setName(brand.getName());
				langMallFourJDTO.setLangName("中文");

				langMallFourJDTOList.add(langMallFourJDTO);
				mallFourJDTO.setBrandLangList(langMallFourJDTOList);

				list.add(mallFourJDTO);
			}

			if (log.isInfoEnabled()) {
				log.info("保存商城品牌封装数据:{}", JSON.toJSONString(list));
			}
			String res = sendHttpRequest(url, JSON.toJSONString(list));
			Mall4jServerResponseEntity<Void> response = JSON.parseObject(res, Mall4jServerResponseEntity.class);
			if (log.isInfoEnabled()) {
				log.info("同步保存商城品牌出参:{}", response);
			}
			if (response.isSuccess()) {
				return response;
			}
			// Type 3 groups brand tasks apart from categories (2), stocks (1) and specs (4).
			taskBiz.saveTask(3, url, JSON.toJSONString(list),"",response.getMsg(), 1);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("保存商城品牌异常:{}", e.getMessage());
			taskBiz.saveTask(3, url, JSON.toJSONString(list),"",e.getMessage(), 1);
		}
		return null;
	}

	/**
	 * Updates one brand with the same conversion as the save, except that the active flag depends
	 * on status alone. A failure stores a type-3 task with the converted brand.
	 */
	public Mall4jServerResponseEntity<Void> brandUpdateToMallFourJ(Brand brand) {

		String isOpenMall4j = mdmAdapter.selectMdmSystemConfig("IS_OPEN_MALL4J");
		if (StringUtils.equalsIgnoreCase("0", isOpenMall4j)) {
			return null;
		}
		if (log.isInfoEnabled()) {
			log.info("同步更新商城品牌入参:{}", JSON.toJSONString(brand));
		}
		String url = getPlatUrl("MALL4J_UPDATE_BRAND");
		BrandForMallFourJDTO mallFourJDTO = new BrandForMallFourJDTO();
		try {
			mallFourJDTO.setPsBrandId(brand.getId());
			mallFourJDTO.setPsBrandCode(brand.getCode());
			mallFourJDTO.setStatus(StringUtils.equalsIgnoreCase("2", brand.getStatus().toString()) ? 1 : 0);
			mallFourJDTO.setFirstLetter(PinyinUtil.getFirstLetter(brand.getName(), "").substring(0, 1).toUpperCase());
			mallFourJDTO.setPsBrandCategory(brand.getBrandClassId());
			if (StringUtils.isNotEmpty(brand.getLogoUrl())) {
				List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedUrl(CollUtil.newArrayList(brand.getLogoUrl()));
				if (CollUtil.isNotEmpty(ossUrlVOS)) {
					mallFourJDTO.setImgUrl(ossUrlVOS.get(0).getIntactUrl());
				}
			}
			List<Long> categoryIds = new ArrayList<>();
			Long id = Long.valueOf(mdmAdapter.selectMdmSystemConfig("MALL4J_BRAND_CATEGORY_ID"));
			categoryIds.add(id);
			mallFourJDTO.setCategoryIds(categoryIds);
			List<LangMallFourJDTO> langMallFourJDTOList = new ArrayList<>();

			LangMallFourJDTO langMallFourJDTO = new LangMallFourJDTO();

			langMallFourJDTO.setBrandId(brand.getId());
			langMallFourJDTO.setLang(0);
			langMallFourJDTO.setName(brand.getName());
			langMallFourJDTO.setLangName("中文");

			langMallFourJDTOList.add(langMallFourJDTO);

			mallFourJDTO.setBrandLangList(langMallFourJDTOList);
			if (log.isInfoEnabled()) {
				log.info("修改商城品牌封装数据:{}", JSON.toJSONString(mallFourJDTO));
			}
			String res = sendHttpRequest(url, JSON.toJSONString(mallFourJDTO));
			Mall4jServerResponseEntity<Void> response = JSON.parseObject(res, Mall4jServerResponseEntity.class);
			if (log.isInfoEnabled()) {
				log.info("修改商城品牌出参:{}", response);
			}
			if (response.isSuccess()) {
				return response;
			}
			taskBiz.saveTask(3, url, JSON.toJSONString(mallFourJDTO),"",response.getMsg(), 1);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("修改商城品牌异常:{}", e.getMessage());
			taskBiz.saveTask(3, url, JSON.toJSONString(mallFourJDTO),"",e.getMessage(), 1);
		}
		return null;
	}

	/**
	 * Turns each spec into a mall property whose values each carry a single Chinese language
	 * entry, then posts all of them in one request. Building happens outside the try, so an
	 * exception during conversion reaches the caller and no task is saved; only send or reply
	 * failures produce a type-4 task.
	 */
	public Mall4jServerResponseEntity<Void> saveSpecToMallFourJ(List<SpecDTO> specDTOList) {

		String isOpenMall4j = mdmAdapter.selectMdmSystemConfig("IS_OPEN_MALL4J");
		if (StringUtils.equalsIgnoreCase("0", isOpenMall4j)) {
			return null;
		}
		if (log.isInfoEnabled()) {
			log.info("同步保存商城规格入参:{}", JSON.toJSONString(specDTOList));
		}
		String url = getMsUrl("MALL4J_SAVE_SPEC");
		List<SpecMallFourJDTO> list = new ArrayList<>();
		for (SpecDTO specDTO : specDTOList) {
			SpecMallFourJDTO specMallFourJDTO = new SpecMallFourJDTO();
			specMallFourJDTO.setT(System.currentTimeMillis());
			specMallFourJDTO.setPsPropId(specDTO.getPsSpecId());
			specMallFourJDTO.setPropName(specDTO.getPsSpecName());

			List<LangMallFourJDTO> langMallFourJDTOList = new ArrayList<>();
			LangMallFourJDTO langMallFourJDTO = new LangMallFourJDTO();
			langMallFourJDTO.setPropName(specDTO.getPsSpecName());
			langMallFourJDTO.setPropId(specDTO.getPsSpecId());
			langMallFourJDTO.setLang(0);
			langMallFourJDTO.setLangName("中文");
			langMallFourJDTOList.add(langMallFourJDTO);
			specMallFourJDTO.setProdPropLangList(langMallFourJDTOList);


			// A spec with a null or empty value list is still sent, with an empty value list.
			List<ProdPropValuesDTO> prodPropValuesDTOS = new ArrayList<>();
			//规格值
			if (CollUtil.isNotEmpty(specDTO.getSpecValueNameList())) {
				// One value object per name, each tied back to the spec id; duplicate names become
				// duplicate values.
				for (String name : specDTO.getSpecValueNameList()) {
					List<LangMallFourJDTO> langMallFourJDTOS = new ArrayList<>();
					ProdPropValuesDTO prodPropValuesDTO = new ProdPropValuesDTO();
					prodPropValuesDTO.setPropId(specDTO.getPsSpecId());
					LangMallFourJDTO lang = new LangMallFourJDTO();
					lang.setPropValue(name);
					lang.setLang(0);
					lang.setLangName("中文");
					langMallFourJDTOS.add(lang);
					prodPropValuesDTO.setProdPropValueLangList(langMallFourJDTOS);
					prodPropValuesDTOS.add(prodPropValuesDTO);
				}

			}
			specMallFourJDTO.setProdPropValues(prodPropValuesDTOS);
			list.add(specMallFourJDTO);

		}
		if (log.isInfoEnabled()) {
			log.info("同步保存商城规格封装数据:{}", JSON.toJSONString(list));
		}
		try {
			String res = sendHttpRequest(url, JSON.toJSONString(list));
			Mall4jServerResponseEntity<Void> response = JSON.parseObject(res, Mall4jServerResponseEntity.class);
			if (log.isInfoEnabled()) {
				log.info("同步保存商城规格出参:{}", response);
			}
			if (response.isSuccess()) {
				return response;
			}
			taskBiz.saveTask(4, url, JSON.toJSONString(list),"",response.getMsg(), 1);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("同步保存商城规格异常:{}", e.getMessage());
			taskBiz.saveTask(4, url, JSON.toJSONString(list),"",e.getMessage(), 1);
		}
		return null;
	}

	/**
	 * Builds a single spec the same way as the save and posts it to the update path. As with the
	 * save, conversion errors propagate to the caller, and only send or reply failures store a
	 * type-4 task.
	 */
	public Mall4jServerResponseEntity<Void> updateSpecToMallFourJ(SpecDTO specDTO) {

		String isOpenMall4j = mdmAdapter.selectMdmSystemConfig("IS_OPEN_MALL4J");
		if (StringUtils.equalsIgnoreCase("0", isOpenMall4j)) {
			return null;
		}
		if (log.isInfoEnabled()) {
			log.info("更新规格入参:{}", JSON.toJSONString(specDTO));
		}
		String url = this.getMsUrl("MALL4J_UPDATE_SPEC");
		SpecMallFourJDTO specMallFourJDTO = new SpecMallFourJDTO();
		specMallFourJDTO.setT(System.currentTimeMillis());
		specMallFourJDTO.setPsPropId(specDTO.getPsSpecId());
		specMallFourJDTO.setPropName(specDTO.getPsSpecName());
		List<LangMallFourJDTO> langMallFourJDTOList = new ArrayList<>();
		LangMallFourJDTO langMallFourJDTO = new LangMallFourJDTO();
		langMallFourJDTO.setPropName(specDTO.getPsSpecName());
		langMallFourJDTO.setLang(0);
		langMallFourJDTO.setLangName("中文");
		langMallFourJDTOList.add(langMallFourJDTO);
		specMallFourJDTO.setProdPropLangList(langMallFourJDTOList);


		List<ProdPropValuesDTO> prodPropValuesDTOS = new ArrayList<>();
		if (CollUtil.isNotEmpty(specDTO.getSpecValueNameList())) {
			for (String name : specDTO.getSpecValueNameList()) {
				ProdPropValuesDTO prodPropValuesDTO = new ProdPropValuesDTO();
				prodPropValuesDTO.setPropId(specDTO.getPsSpecId());

				List<LangMallFourJDTO> langMallFourJDTOS = new ArrayList<>();
				LangMallFourJDTO lang = new LangMallFourJDTO();
				lang.setPropValue(name);
				lang.setLang(0);
				lang.setLangName("中文");
				langMallFourJDTOS.add(lang);

				prodPropValuesDTO.setProdPropValueLangList(langMallFourJDTOS);

				prodPropValuesDTOS.add(prodPropValuesDTO);
			}

		}
		specMallFourJDTO.setProdPropValues(prodPropValuesDTOS);

		if (log.isInfoEnabled()) {
			log.info("更新规格封装数据:{}", JSON.toJSONString(specMallFourJDTO));
		}
		try {
			String res = sendHttpRequest(url, JSON.toJSONString(specMallFourJDTO));
			Mall4jServerResponseEntity<Void> response = JSON.parseObject(res, Mall4jServerResponseEntity.class);
			if (log.isInfoEnabled()) {
				log.info("更新规格出参:{}", JSON.toJSONString(response));
			}
			if (response.isSuccess()) {
				return response;
			}
			taskBiz.saveTask(4, url, JSON.toJSONString(specMallFourJDTO),"",response.getMsg(), 1);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("同步更新规格异常:{}", e.getMessage());
			taskBiz.saveTask(4, url, JSON.toJSONString(specMallFourJDTO),"",e.getMessage(), 1);
		}
		return null;
	}

	/**
	 * Deletes a spec through a GET request that carries the id in the URL, so no body is sent.
	 */
	public Mall4jServerResponseEntity<Void> deleteSpecToMallFourJ(Long psPropId) {

		String isOpenMall4j = mdmAdapter.selectMdmSystemConfig("IS_OPEN_MALL4J");
		if (StringUtils.equalsIgnoreCase("0", isOpenMall4j)) {
			return null;
		}
		if (log.isInfoEnabled()) {
			log.info("删除商城规格入参:{}", JSON.toJSONString(psPropId));
		}
		String url = getMsUrl("MALL4J_DELETE_SPEC");

		try {
			// The id is appended with no separator: a configured address "X" with id 15 gives
			// "X15", so the configured path must already end where the id belongs.
			String res = sendGetHttpRequest(url + psPropId);
			Mall4jServerResponseEntity<Void> response = JSON.parseObject(res, Mall4jServerResponseEntity.class);
			if (log.isInfoEnabled()) {
				log.info("删除商城规格出参:{}", response);
			}
			if (response.isSuccess()) {
				return response;
			}
			// The task stores the full URL including the id and an empty payload; its last
			// argument is 2 here, where the POST-based calls pass 1.
			taskBiz.saveTask(4, url + psPropId, "","",response.getMsg(), 2);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("删除商城规格异常:{}", e.getMessage());
			taskBiz.saveTask(4, url + psPropId, "","",e.getMessage(), 2);
		}
		return null;
	}

	/**
	 * Joins the base-address setting and the path setting directly. If either lookup returns null,
	 * Java string concatenation inserts the text "null" into the URL.
	 */
	private String getMsUrl(String key) {
		return mdmAdapter.selectMdmSystemConfig("MALL4J_MS_IP")+ mdmAdapter.selectMdmSystemConfig(key);
	}

	/**
	 * Same joining rule as getMsUrl, but with the platform base address, which the brand calls and
	 * the category delete use.
	 */
	private String getPlatUrl(String key) {
		return mdmAdapter.selectMdmSystemConfig("MALL4J_PLATFORM_IP")+ mdmAdapter.selectMdmSystemConfig(key);
	}

	private String getParam(Object obj){
		Long timestamp = System.currentTimeMillis();
		TreeMap<String, Object> param = new TreeMap<>();
		param.put("timestamp", timestamp.toString());
		param.put("appSecret", ConstantPropertiesUtil.MALL_4J_APP_SECRET);
		param.put("data", obj);
		Digester sha256 = new Digester(DigestAlgorithm.SHA256);
		String sign = sha256.digestHex(JSON.toJSONString(param));
		param.put("sign", sign);
		param.put("appId", ConstantPropertiesUtil.MALL_4J_APP_ID);
		return JSON.toJSONString(param);
	}

	/**
	 * Posts a JSON body and returns the response body text. HTTP status is not checked here, so
	 * callers judge success only from the parsed reply.
	 */
	private String sendHttpRequest(String url, String param) {
		return HttpRequest.post(url).header("Content-Type", "application/json").body(param).execute().body();
	}

	/**
	 * Plain GET returning the body text; query parameters must already be encoded in the URL.
	 */
	private String sendGetHttpRequest(String url) {
		return HttpRequest.get(url).execute().body();
	}

	/**
	 * Canned success reply with one freight template, in the same shape the mall returns, used
	 * when the integration is switched off.
	 */
	private String selectDefaultTransportPageResponse() {
		return "{\n"
				+ "  \"code\": \"00000\",\n"
				+ "  \"msg\": null,\n"
				+ "  \"data\": {\n"
				+ "    \"records\": [\n"
				+ "      {\n"
				+ "        \"transportId\": 1,\n"
				+ "        \"transName\": \"默认运费模板\",\n"
				+ "        \"createTime\": \"2024-03-29 17:58:27\",\n"
				+ "        \"shopId\": 1,\n"
				+ "        \"chargeType\": 0,\n"
				+ "        \"isFreeFee\": 0,\n"
				+ "        \"hasFreeCondition\": 0,\n"
				+ "        \"transfeeFrees\": null,\n"
				+ "        \"transfees\": null,\n"
				+ "        \"transportIdList\": null\n"
				+ "      }\n"
				+ "    ],\n"
				+ "    \"total\": 1,\n"
				+ "    \"size\": 10,\n"
				+ "    \"current\": 0,\n"
				+ "    \"pages\": 1\n"
				+ "  },\n"
				+ "  \"version\": \"examplecorp.mall.v20240129\",\n"
				+ "  \"timestamp\": null,\n"
				+ "  \"sign\": null,\n"
				+ "  \"success\": true\n"
				+ "}";
	}

	/**
	 * Parses the canned reply through the same steps as a live one, so callers receive a Page
	 * built the same way in both modes.
	 */
	private Page selectDefaultTransportPage() {
		String res = this.selectDefaultTransportPageResponse();
		Mall4jServerResponseEntity<Void> response = JSON.parseObject(res, Mall4jServerResponseEntity.class);
		Assert.isTrue(response.isSuccess(), response.getMsg());
		// Data is re-serialized to JSON and parsed again as a Page, because the entity holds it as
		// generic JSON.
		return JSON.parseObject(JSON.toJSONString(response.getData()), Page.class);
	}

	/**
	 * Same canned reply, unwrapped further into its records, which are mapped to TransportDTO
	 * objects.
	 */
	private List<TransportDTO> selectDefaultTransportList() {
		String res = this.selectDefaultTransportPageResponse();
		Mall4jServerResponseEntity<Void> response = JSON.parseObject(res, Mall4jServerResponseEntity.class);
		//返回错误信息
		Assert.isTrue(response.isSuccess(), response.getMsg());
		Page page = JSON.parseObject(JSON.toJSONString(response.getData()), Page.class);
		return JSON.parseArray(JSONObject.toJSONString(page.getRecords()), TransportDTO.class);
	}

	/**
	 * 查询运费模板分页
	 */
	public Page selectTransportPage(TransportQueryDTO dto) {
		// When the integration is off, the canned page is returned and the dto is ignored
		// entirely.
		String isOpenMall4j = mdmAdapter.selectMdmSystemConfig("IS_OPEN_MALL4J");
		if (StringUtils.equalsIgnoreCase("0", isOpenMall4j)) {
			return selectDefaultTransportPage();
		}
		String url = this.getMsUrl("MALL4J_TRANSPORT_PAGE");
		try {
			// Paging goes into the query string; for example, page 2 with size 10 adds
			// "?current=2&size=10".
			url += "?current=" + dto.getPageNum() + "&size=" + dto.getPageSize();
			if (CollUtil.isNotEmpty(dto.getTransportIdList())) {
				// Ids are joined with commas, so [3, 7] becomes "&transportIdList=3,7".
				String transportIdList = dto.getTransportIdList().stream().map(String::valueOf).collect(Collectors.joining(","));
				url += "&transportIdList=" + transportIdList;
			}
			if (log.isInfoEnabled()) {
				log.info("查询运费模板入参:{}", url);
			}
			String res = this.sendGetHttpRequest(url);
			if (log.isInfoEnabled()) {
				log.info("查询运费模板出参:{}", res);
			}
			Mall4jServerResponseEntity<Void> response = JSON.parseObject(res, Mall4jServerResponseEntity.class);

			//返回错误信息
			Assert.isTrue(response.isSuccess(), response.getMsg());

			return JSON.parseObject(JSON.toJSONString(response.getData()), Page.class);
		} catch (Exception e) {
			log.error("查询运费模板异常", e);
			// Errors are logged and rethrown, so page callers see the failure, unlike
			// selectTransportList.
			throw e;
		}
	}

	/**
	 * Runs the same query as selectTransportPage but returns only the records. Any failure,
	 * including a reply that is not successful, is logged and turns into an empty list.
	 */
	public List<TransportDTO> selectTransportList(TransportQueryDTO dto) {
		String isOpenMall4j = mdmAdapter.selectMdmSystemConfig("IS_OPEN_MALL4J");
		if (StringUtils.equalsIgnoreCase("0", isOpenMall4j)) {
			return selectDefaultTransportList();
		}
		String url = this.getMsUrl("MALL4J_TRANSPORT_PAGE");
		try {
			url += "?current=" + dto.getPageNum() + "&size=" + dto.getPageSize();
			if (CollUtil.isNotEmpty(dto.getTransportIdList())) {
				String transportIdList = dto.getTransportIdList().stream().map(String::valueOf).collect(Collectors.joining(","));
				url += "&transportIdList=" + transportIdList;
			}
			String res = sendGetHttpRequest(url);
			Mall4jServerResponseEntity<Void> response = JSON.parseObject(res, Mall4jServerResponseEntity.class);
			if (log.isInfoEnabled()) {
				log.info("查询运费模板出参:{}", response);
			}
			//返回错误信息
			Assert.isTrue(response.isSuccess(), response.getMsg());

			Page page = JSON.parseObject(JSON.toJSONString(response.getData()), Page.class);
			return JSON.parseArray(JSONObject.toJSONString(page.getRecords()), TransportDTO.class);
		} catch (Exception e) {
			e.printStackTrace();
			log.error("查询运费模板异常:{}", e.getMessage());
		}
		// Reached only after an exception, so an empty result may mean either no templates or a
		// failed call.
		return CollUtil.newArrayList();
	}

	/**
	 * Looks up freight templates by id and indexes them by transport id. An empty or null id list
	 * returns an empty map without calling the mall.
	 */
	public Map<Long, TransportDTO> selectTransportMap(List<Long> transportIdList) {
		if (CollUtil.isEmpty(transportIdList)) {
			return Maps.newHashMap();
		}
		TransportQueryDTO transportQueryDTO = new TransportQueryDTO();
		transportQueryDTO.setTransportIdList(transportIdList);
		// A page size of 999 lets up to 999 ids come back in one request; page number is left at
		// the query DTO's default.
		transportQueryDTO.setPageSize(999);
		List<TransportDTO> transportDTOS = this.selectTransportList(transportQueryDTO);
		if (CollUtil.isEmpty(transportDTOS)) {
			return Maps.newHashMap();
		}
		// Collectors.toMap throws IllegalStateException if two records share a transport id.
		return transportDTOS.stream().collect(Collectors.toMap(TransportDTO::getTransportId, Function.identity()));
	}


}
