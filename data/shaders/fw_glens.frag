#version 110
// fw_glens fragment shader: a lens distortion of the copied screen square.
// Distances are in pixels of the square (side u_size), measured from u_center.
// - inside u_horizonRadius: black;
// - from u_horizonRadius out to u_maxDist: the pixel is read from a point moved along the radius
//   by u_distortion * u_horizonRadius * falloff, where falloff goes from 1 at the horizon to 0 at
//   u_maxDist; a positive u_distortion reads from further out, so the image is pulled towards the
//   centre, a negative one pushes it away;
// - beyond u_maxDist: unchanged.

uniform sampler2D u_texture;
uniform vec2 u_center;
uniform float u_horizonRadius;
uniform float u_maxDist;
uniform float u_distortion;
uniform float u_size;

varying vec2 v_texCoord;

void main()
{
    vec2 pos = v_texCoord * u_size;
    vec2 offset = pos - u_center;
    float dist = length(offset);

    if (dist < u_horizonRadius) {
        gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);
    } else if (dist >= u_maxDist) {
        gl_FragColor = texture2D(u_texture, v_texCoord);
    } else {
        float t = (dist - u_horizonRadius) / (u_maxDist - u_horizonRadius);
        float falloff = (1.0 - t) * (1.0 - t);
        float sampleDist = max(dist + u_distortion * u_horizonRadius * falloff, 0.0);
        vec2 samplePos = u_center + offset * (sampleDist / max(dist, 0.0001));
        gl_FragColor = texture2D(u_texture, samplePos / u_size);
    }
}
