// Stand-in for the Google Mobile Ads SDK's ad request: no registry serves that SDK and an ad
// service is not rebuilt here. It only carries the request agent it was built with.
package com.google.android.gms.ads;

public class AdRequest {
    private final String requestAgent;

    private AdRequest(String requestAgent) {
        this.requestAgent = requestAgent;
    }

    @Override
    public String toString() {
        return "AdRequest(" + requestAgent + ")";
    }

    public static class Builder {
        private String requestAgent;

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(requestAgent);
        }
    }
}
