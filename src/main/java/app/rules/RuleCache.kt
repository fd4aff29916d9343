/*
 * Caches restrictive-data rules from the Facebook SDK app settings and answers which rule type
 * applies to an event parameter. loadRules reads the restrictiveDataSetting JSON, stores a
 * RuleEntry for each event with a restrictive_param object, and records events that carry
 * process_event_name. findRuleType returns nothing useful until loadRules has filled the list.
 * Once CrashShieldHandler has recorded a crash for this object, both methods return at once.
 */
package app.rules

import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject

internal object RuleCache {
    private val TAG = RuleCache::class.java.canonicalName

    private var loaded = false
    private val rules = ArrayList<RuleEntry>()
    private val processEventNames = CopyOnWriteArraySet<String>()

    fun findRuleType(eventName: String, paramName: String): String? {
        // After CrashShieldHandler has a crash recorded for this object, every lookup returns null.
        if (CrashShieldHandler.isObjectCrashing(this)) return null
        return try {
            try {
                // Iterates over a copy rather than the shared list, which loadRules clears and
                // refills.
                val rulesCopy = ArrayList(rules)
                for (rule in rulesCopy) {
                    if (rule != null && eventName == rule.eventName) {
                        // For example, params {"email": "x"} with paramName "email" yields "x";
                        // the first rule whose event name matches wins.
                        for (paramKey in rule.params.keys) {
                            if (paramName == paramKey) {
                                return rule.params[paramKey]
                            }
                        }
                    }
                }
                null
            } catch (e: Exception) {
                Log.w(TAG, "getMatchedRuleType failed", e)
                null
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)
            null
        }
    }

    /**
     * The params property is a var because loadRules replaces it after construction.
     */
    class RuleEntry(var params: Map<String, String>, val eventName: String)

    fun loadRules() {
        if (CrashShieldHandler.isObjectCrashing(this)) return

        val app = try {
            val appKey = FacebookSdk.getApplicationId()
            FetchedAppSettingsManager.queryAppSettings(appKey, false)
        } catch (e: Exception) {
            return
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)
            return
        }

        /**
         * Missing settings or an empty config return here, before the clear below, so earlier
         * rules stay in place.
         */
        if (app == null) return
        val rawConfig = app.restrictiveDataSetting
        if (rawConfig.isNullOrEmpty()) return

        val config: JSONObject = try {
            JSONObject(rawConfig)
        } catch (e: Exception) {
            return
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)
            return
        }
        try {
            // Clearing first makes each load replace the earlier rules rather than merge with
            // them; a throw mid-loop leaves only the entries parsed before it.
            rules.clear()
            processEventNames.clear()
            val iterator: Iterator<String> = config.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // A value that is not a JSON object makes getJSONObject throw, which ends the
                // whole load through the catch below.
                val eventST = config.getJSONObject(key) ?: continue
                val params = eventST.optJSONObject("restrictive_param")
                val rule = RuleEntry(HashMap(), key)
                // Events without a restrictive_param object get no rule but can still be marked in
                // processEventNames.
                if (params != null) {
                    rule.params = Utility.convertJSONObjectToStringMap(params)
                    rules.add(rule)
                }
                if (eventST.has("process_event_name")) {
                    processEventNames.add(key)
                }
            }
        } catch (e: Exception) {
            return
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)
        }
    }
}
