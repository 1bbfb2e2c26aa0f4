// Stand-in for an InMobi SDK internal JSON model (an ad image), which no registry serves.
package com.inmobi.media.ads.network.inmobiJson.model

class Image
