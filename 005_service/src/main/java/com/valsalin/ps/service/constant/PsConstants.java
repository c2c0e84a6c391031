/*
 * Collects Redis key prefixes for approval, SPU, SKU, pricing and store-brand operations; each
 * ends with a colon so a caller appends an identifier to form the full key. The three static
 * getters build HTML anchor links for editor pages by chaining String.replace calls over fixed
 * templates, one template per getter. Each getter takes four strings, and every occurrence of a
 * token is replaced.
 */
package com.valsalin.ps.service.constant;

public class PsConstants {
    /**
     * ps供货价审批单 保存 redis cache key
     */
    public static final String PS_SUPPLY_PRICE_APPROVAL_SAVE = "ps:supply_price_approval:save:";

    /**
     * ps供货价审批单 提交 redis cache key
     */
    public static final String PS_SUPPLY_PRICE_APPROVAL_SUBMIT = "ps:supply_price_approval:submit:";

    /**
     * 费用部门供货价审批单 保存 redis cache key
     */
    public static final String PS_DEPT_SUPPLY_PRICE_APPROVAL_SAVE = "ps:dept_supply_price_approval:save:";

    /**
     * 费用部门供货价审批单 提交 redis cache key
     */
    public static final String PS_DEPT_SUPPLY_PRICE_APPROVAL_SUBMIT = "ps:dept_supply_price_approval:submit:";

    /**
     * ps SPU 保存 redis cache key
     */
    public static final String PS_SPU_SAVE = "ps:spu:save:";

    /**
     * ps SKU供货关系 保存 redis cache key
     */
    public static final String PS_SKU_SUPPLY_PRICE_SAVE = "ps:sku_supply_price:save:";

    /**
     * ps SKU推送到wms redis cache key
     */
    public static final String PS_SKU_PUSH_WMS = "ps:sku:push_wms:";

    /**
     * ps SKU上下架 redis cache key
     */
    public static final String PS_SKU_SHELF = "ps:sku:shelf:";

    /**
     * ps 客户 更新供货价 redis cache key
     */
    public static final String PS_CUSTOMER_SUPPLY_PRICE_UPDATE = "ps:customer_supply_price:update:";

    /**
     * ps 费用部门 更新供货价 redis cache key
     */
    public static final String PS_CAUSE_DEPT_SUPPLY_PRICE_UPDATE = "ps:cause_dept_supply_price:update:";

    /**
     * 聚焦门店品牌规则 redis cache key
     */
    public static final String PS_STORE_BRAND_FOCUS = "ps:store_brand:focus:";

    /**
     * Each token is wrapped in braces and String.replace matches it literally, not as a regular
     * expression.
     */
    private static final String PURCHASE_MODE = "{PURCHASE_MODE}";
    private static final String SHOP_ID = "{SHOP_ID}";
    private static final String RENOVATION_ID = "{RENOVATION_ID}";
    private static final String RENOVATION_NAME = "{RENOVATION_NAME}";
    /**
     * The SHOP_ID token appears twice in each template, and replace substitutes both occurrences
     * with the same shop id.
     */
    private static final String PC_RENOVATION_PATH_PLACEHOLDER = "<a target=\"_blank\" href=\"/#/platform-decorate/create/edit/index?purchaseMode={PURCHASE_MODE}&shopId={SHOP_ID}&renovationId={RENOVATION_ID}&type=edit&__MALL_SHOP_ID__={SHOP_ID}&__APP_GROUP_CODE__=mall_shop\">{RENOVATION_NAME}</a>";
    private static final String MINI_RENOVATION_PATH_PLACEHOLDER = "<a target=\"_blank\" href=\"/#/platform/feature/create/edit/index?purchaseMode={PURCHASE_MODE}&shopId={SHOP_ID}&renovationId={RENOVATION_ID}&type=edit&__MALL_SHOP_ID__={SHOP_ID}&__APP_GROUP_CODE__=mall_shop\">{RENOVATION_NAME}</a>";

    private static final String PROD_GROUP_ID = "{PROD_GROUP_ID}";
    private static final String PROD_GROUP_NAME = "{PROD_GROUP_NAME}";
    /**
     * Unlike the two templates above, this one begins with a space, so its result carries a
     * leading space.
     */
    private static final String PROD_GROUP_PATH_PLACEHOLDER = " <a target=\"_blank\" href=\"/#/mallPlatform/goodsGroup/keep-edit?shopId={SHOP_ID}&id={PROD_GROUP_ID}&purchaseMode={PURCHASE_MODE}&__MALL_SHOP_ID__={SHOP_ID}&__APP_GROUP_CODE__=mall_shop\">{PROD_GROUP_NAME}</a>";


    /**
     * Worked example: arguments ("1", "7", "42", "Home") yield an anchor whose link has
     * purchaseMode=1, shopId=7 in both places, renovationId=42, and whose text is Home. Values are
     * inserted as given, so callers must pass text already fit for a link and for HTML; a null
     * argument makes replace throw NullPointerException.
     */
    public static String getPcRenovationPath(String purchaseMode, String shopId, String renovationId, String renovationName) {
        // Order matters: a value inserted early that contains a later token would itself be
        // substituted, while the name, replaced last, is left as given.
        return PC_RENOVATION_PATH_PLACEHOLDER.replace(PURCHASE_MODE, purchaseMode)
                .replace(SHOP_ID, shopId)
                .replace(RENOVATION_ID, renovationId)
                .replace(RENOVATION_NAME, renovationName);
    }


    /**
     * Same substitutions in the same order as the PC variant, over a template that points at a
     * different editor route.
     */
    public static String getMiniRenovationPath(String purchaseMode, String shopId, String renovationId, String renovationName) {
        return MINI_RENOVATION_PATH_PLACEHOLDER.replace(PURCHASE_MODE, purchaseMode)
                .replace(SHOP_ID, shopId)
                .replace(RENOVATION_ID, renovationId)
                .replace(RENOVATION_NAME, renovationName);
    }

    /**
     * Substitutes the group id and name into the product-group template; the template's leading
     * space stays in the result.
     */
    public static String getProdGroupPath(String purchaseMode, String shopId, String prodGroupId, String prodGroupName) {
        return PROD_GROUP_PATH_PLACEHOLDER.replace(PURCHASE_MODE, purchaseMode)
                .replace(SHOP_ID, shopId)
                .replace(PROD_GROUP_ID, prodGroupId)
                .replace(PROD_GROUP_NAME, prodGroupName);
    }

}
