#version 110
// fw_glens vertex shader: passes the quad through the fixed-function matrices and hands its
// texture coordinate (0..1 across the copied square) to the fragment shader.

varying vec2 v_texCoord;

void main()
{
    v_texCoord = gl_MultiTexCoord0.xy;
    gl_Position = gl_ModelViewProjectionMatrix * gl_Vertex;
}
