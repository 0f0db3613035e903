# Writes a copy of WenQuanYi Zen Hei whose family name is 宋体, the font that the ShareSDK helper's form asks for.
# Run with Debian's python3 and python3-fonttools, then fc-cache.
import os
from fontTools.ttLib import TTFont

font = TTFont('/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc', fontNumber=0)
table = font['name']
table.names = [n for n in table.names if n.nameID not in (1, 4, 6, 16, 17)]
for lang in (0x409, 0x804):
    table.setName('宋体', 1, 3, 1, lang)
    table.setName('宋体', 4, 3, 1, lang)
    table.setName('SimSun', 6, 3, 1, lang)
os.makedirs('/usr/local/share/fonts', exist_ok=True)
font.save('/usr/local/share/fonts/songti.ttf')
