/*
 * Tests the in-app purchase calls against the imported BillingClient. setUp lists the remove-ads
 * product at $1.99 before each launch. initInapp queues a price report that each test either
 * checks or discards with its first idle, and results are read as onPurchaseCallback strings.
 */
package com.symevel.zooblocku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	private static final String REMOVE_ADS = "com.symevel.zooblocku.removeads";
	/**
	 * The code 2 message that reports prices: a JSON list of product id and price.
	 */
	private static final String PRICED = "onPurchaseCallback(2, [{\"productid\":\"" + REMOVE_ADS + "\",\"price\":\"$1.99\"}])";

	@Before
	public void setUp() {
		BillingClient.listProduct(REMOVE_ADS, "$1.99");
		GameHost.launch();
		AppActivity.initInapp();
	}

	/* buyInapp is private: the game calls it through JNI. */
	private static String buy(String sku) throws Exception {
		// Returns every callback of the whole buy, so a price report sent during it comes before
		// the purchase result.
		Method buyInapp = AppActivity.class.getDeclaredMethod("buyInapp", String.class);
		buyInapp.setAccessible(true);
		buyInapp.invoke(null, sku);
		return GameHost.idle();
	}

	@Test
	public void removeAdsIsPricedAndStaysUnpaidWhenTheUserDoesNotPay() throws Exception {
		assertEquals(PRICED, GameHost.idle());
		assertEquals("onPurchaseCallback(0, )", buy(REMOVE_ADS));
		// an unlisted product: the prices are asked for again, and the purchase fails
		assertEquals(PRICED + " onPurchaseCallback(0, )", buy("com.symevel.zooblocku.unlisted"));
	}

	@Test
	public void aPaidPurchaseIsReportedConsumedAndRestored() throws Exception {
		GameHost.idle();
		// Restoring before any paid purchase gives code 3 with no data.
		AppActivity.restoreInapp();
		assertEquals("onPurchaseCallback(3, )", GameHost.idle());
		// payNextFlow covers one billing flow only, and the next buy of the same product ends with
		// code 0.
		BillingClient.payNextFlow();
		String paid = buy(REMOVE_ADS);
		assertTrue(paid, paid.matches("onPurchaseCallback\\(1, \\{\"orderid\":\"GPA\\.\\w+\",\"payload\":\"\",\"signature\":\"\",\"token\":\"[-\\w]+\",\"productid\":\"" + REMOVE_ADS + "\"\\}\\)"));
		assertEquals("onPurchaseCallback(0, )", buy(REMOVE_ADS));
		AppActivity.restoreInapp();
		String restored = GameHost.idle();
		// A restored purchase reports an empty order id. The fields between the order id and the
		// product id are not checked.
		assertTrue(restored, restored.matches("onPurchaseCallback\\(4, \\{\"orderid\":\"\",.*\"productid\":\"" + REMOVE_ADS + "\"\\}\\)"));
	}
}
