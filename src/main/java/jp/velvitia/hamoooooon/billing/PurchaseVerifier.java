/*
 * Every purchase answer must pass two checks before its orders are read: an RSA signature with
 * SHA-1 over the exact signed text, and a nonce that generateNonce issued and that is still in the
 * known set. The nonce is removed on first use, so the same signed data offered twice is refused
 * the second time. Every access to the set holds the set's own lock, since nonces are issued and
 * consumed by separate calls.
 */
package jp.velvitia.hamoooooon.billing;

import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import jp.velvitia.hamoooooon.billing.exception.Base64;

/**
 * Checks the market's signed purchase data against the application's public key and the nonces this
 * program sent. Data whose signature does not verify is refused.
 */
class PurchaseVerifier
{
  /** The application's licence key; the build carries none, so no purchase verifies. */
  static final String PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
  private static final SecureRandom RANDOM = new SecureRandom();
  private static final HashSet<Long> knownNonces = new HashSet<Long>();

  static long generateNonce()
  {
    long nonce = RANDOM.nextLong();
    synchronized (knownNonces)
    {
      knownNonces.add(Long.valueOf(nonce));
    }
    return nonce;
  }

  static void removeNonce(long paramLong)
  {
    synchronized (knownNonces)
    {
      knownNonces.remove(Long.valueOf(paramLong));
    }
  }

  /**
   * Null when the data is missing, unsigned, wrongly signed or answers a nonce this program did not send.
   */
  static ArrayList<PurchaseInfo> verifyPurchase(String paramString1, String paramString2)
  {
    if (paramString1 == null || paramString2 == null || !verify(paramString1, paramString2))
    {
      Log.w("BillingService", "purchase data not verified");
      return null;
    }
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString1);
      long nonce = localJSONObject.optLong("nonce");
      synchronized (knownNonces)
      {
        // Remove both tests and consumes the nonce in one locked step, so two answers carrying the
        // same nonce cannot both get through.
        if (!knownNonces.remove(Long.valueOf(nonce)))
          return null;
      }
      ArrayList<PurchaseInfo> list = new ArrayList<PurchaseInfo>();
      JSONArray orders = localJSONObject.optJSONArray("orders");
      // Missing orders give an empty list, not null, so the caller sees a verified answer with
      // nothing in it.
      for (int i = 0; orders != null && i < orders.length(); i++)
      {
        JSONObject order = orders.getJSONObject(i);
        PurchaseInfo info = new PurchaseInfo();
        // purchaseState and productId are required. getInt or getString throws on a missing key,
        // and the catch below then returns null for the whole answer, while the other fields fall
        // back to null or 0.
        info.purchaseState = PurchaseState.fromOrdinal(order.getInt("purchaseState"));
        info.productId = order.getString("productId");
        info.orderId = order.optString("orderId", null);
        info.purchaseTime = order.optLong("purchaseTime");
        info.notificationId = order.optString("notificationId", null);
        info.developerPayload = order.optString("developerPayload", null);
        list.add(info);
      }
      return list;
    }
    catch (Exception localException)
    {
      Log.e("BillingService", "bad purchase data", localException);
      return null;
    }
  }

  private static boolean verify(String paramString1, String paramString2)
  {
    try
    {
      // The key is decoded afresh on each call. Any failure here, from a bad key to undecodable
      // signature text, counts as not verified.
      PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY)));
      Signature sig = Signature.getInstance("SHA1withRSA");
      sig.initVerify(key);
      sig.update(paramString1.getBytes("UTF-8"));
      return sig.verify(Base64.decode(paramString2));
    }
    catch (Exception localException)
    {
      return false;
    }
  }
}
