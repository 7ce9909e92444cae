package transcode;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Glide's ResourceTranscoder under the name MediaHelper and RuntimeHelper implement: turns one
 * Glide resource into another (transcode(Resource, Options)).
 */
public interface Transcoder<Z, R> extends ResourceTranscoder<Z, R> {
}
