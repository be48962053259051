/* Stand-in for Audience Network's ad (stubs/). */
package com.facebook.ads;

public interface Ad {
}
