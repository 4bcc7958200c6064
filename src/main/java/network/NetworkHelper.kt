package network

/**
 * Handed to the video-calling helper by its module; the helper keeps it for the calls it places.
 */
class NetworkHelper
