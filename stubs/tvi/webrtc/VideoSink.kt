// Stand-in for the video SDK's WebRTC frame sink (the video SDK is not served by any registry
// here). There is no media, so a sink only marks a view that a video track can be attached to.
package tvi.webrtc

interface VideoSink
