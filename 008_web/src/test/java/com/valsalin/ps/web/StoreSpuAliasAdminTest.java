/*
 * Tests store-specific SPU aliases. save_alias_by_store takes one store's list with the store id
 * in the query, and save_alias takes a list of stores, each with an spuAliasList. get_spu_alias
 * reads one alias back. Results are checked in the ps_store_spu_alias table and in a Redis hash
 * for store 987001. clear() removes rows by store or by id in 987000–987999 and deletes that hash
 * before and after each test.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

/** Store-specific SPU aliases through ps/store/v1/save_alias(_by_store) and ps/spu/v1/get_spu_alias. */
class StoreSpuAliasAdminTest extends WebTestBase {

    /**
     * The Redis hash for store 987001. The assertions read its fields by SPU id and expect the
     * alias as the value.
     */
    private static final String CACHE = "ps:store_spu_alias:987001";

    @Autowired
    private StringRedisTemplate redis;

    @BeforeEach
    @AfterEach
    void clear() {
        // Matching on id as well removes directly inserted rows even if their store falls outside
        // the range.
        sql("DELETE FROM ps_store_spu_alias WHERE ps_store_id BETWEEN 987000 AND 987999 OR id BETWEEN 987000 AND 987999");
        // Dropping the hash keeps an entry from an earlier run from answering get_spu_alias.
        redis.delete(CACHE);
    }

    /**
     * Reads the alias of an SPU for store 987001. The answer is null when none is set.
     */
    private String alias(long spuId) {
        return content(post("/ps/spu/v1/get_spu_alias?storeId=987001&spuId=" + spuId, Map.of(), ADMIN), String.class);
    }

    @Test
    void aliasesAreInsertedUpdatedAndClearedPerStore() {
        sql("INSERT INTO ps_store_spu_alias (id, ps_store_id, ps_spu_id, spu_alias, is_delete) VALUES (987011, 987001, 987021, 'old', 0)");

        content(post("/ps/store/v1/save_alias_by_store?psStoreId=987001",
                List.of(Map.of("psSpuId", 987021, "spuAlias", "renamed"), Map.of("psSpuId", 987022, "spuAlias", "fresh")), ADMIN), Void.class);

        assertEquals("renamed", alias(987021));
        assertEquals("fresh", alias(987022));
        // A single row for 987021 shows that its existing alias was updated in place rather than
        // inserted again.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ps_store_spu_alias WHERE ps_spu_id = 987021", Integer.class));
        // Store 987002 has no alias for the same SPU, so aliases are kept per store.
        assertNull(content(post("/ps/spu/v1/get_spu_alias?storeId=987002&spuId=987021", Map.of(), ADMIN), String.class));
        assertEquals("fresh", redis.opsForHash().get(CACHE, "987022"));

        // A blank alias clears 987021 both in reads and in the hash, while 987022 keeps 'fresh'.
        content(post("/ps/store/v1/save_alias_by_store?psStoreId=987001", List.of(Map.of("psSpuId", 987021, "spuAlias", " ")), ADMIN), Void.class);
        assertNull(alias(987021));
        assertEquals("fresh", alias(987022));
        assertFalse(redis.opsForHash().hasKey(CACHE, "987021"));
    }

    @Test
    void saveAliasSavesEachStoreListAndRefusesAnAliasTakenByAnotherSpuOfTheStore() {
        sql("INSERT INTO ps_store_spu_alias (id, ps_store_id, ps_spu_id, spu_alias, is_delete) VALUES"
                + " (987011, 987001, 987021, 'taken', 0), (987012, 987001, 987022, 'mine', 0)");

        // 987021 saving its own alias 'taken' again is accepted, and 987023 gains a new one in the
        // same call.
        content(post("/ps/store/v1/save_alias", List.of(Map.of("psStoreId", 987001,
                "spuAliasList", List.of(Map.of("psSpuId", 987021, "spuAlias", "taken"), Map.of("psSpuId", 987023, "spuAlias", "new")))), ADMIN), Void.class);
        assertEquals("new", alias(987023));

        // 987022 asks for 'taken', which 987021 holds in the same store, so the save fails and
        // 987022 keeps 'mine'.
        JSONObject answer = post("/ps/store/v1/save_alias", List.of(Map.of("psStoreId", 987001,
                "spuAliasList", List.of(Map.of("psSpuId", 987022, "spuAlias", "taken")))), ADMIN);

        assertFalse(answer.getBooleanValue("success"));
        // The description embeds the duplicate alias text.
        assertEquals("\u5b58\u5728\u91cd\u590d\u522b\u540d\u3010taken\u3011", answer.getString("desc"));
        assertEquals("mine", alias(987022));
    }
}
