// Stand-in for the Gecko resource client (com.bytedance.ies.geckoclient): a plain client that
// fetches nothing.
package com.bytedance.ies.geckoclient;

public class GeckoClient {
}
